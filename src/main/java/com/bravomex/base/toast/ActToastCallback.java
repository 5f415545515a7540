/*
 * Notified by ActToaster.showWithCallback once the short toast time has passed.
 */
package com.bravomex.base.toast;

public interface ActToastCallback {
    void onToastDismiss();
}
