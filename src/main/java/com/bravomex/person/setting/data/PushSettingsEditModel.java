/*
 * Carries a single boolean result from a push settings edit.
 */
package com.bravomex.person.setting.data;

public class PushSettingsEditModel {
    public boolean result;
}
