/*
 * Account security flags and contact fields, as plain public data.
 */
package com.bravomex.person.setting.data;

public class AccountSafeSettingsModel {
    public boolean wechat;
    public boolean weibo;
    public String phone;
    public String email;
}
