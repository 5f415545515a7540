/*
 * Lets the message container ask its visible tab to reload; force bypasses the tab's
 * no-new-messages shortcut.
 */
package com.bravomex.person.minemessage.ui;

public interface IMsgFragment {

    /**
     * 刷新tab
     */
    public void refreshTab(boolean force);
}
