/*
 * Three boolean push settings: at, comment and answer.
 */
package com.bravomex.person.setting.data;

public class PushSettingsModel {
    public boolean at;
    public boolean comment;
    public boolean answer;
}
