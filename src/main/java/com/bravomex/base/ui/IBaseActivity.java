/*
 * Common contract of BaseActivity and BaseFragmentActivity: window attachment and status bar tint
 * state, progress and two-button dialogs, finishing state, and request id tracking inherited from
 * RequestTracker.
 */
package com.bravomex.base.ui;

import android.content.DialogInterface;

import com.bellano.api.RequestTracker;

public interface IBaseActivity extends RequestTracker {
    boolean isAttachedOnWindow();

    boolean setTintStatusBar(int pageThemeColor, boolean statusLightMode);

    boolean isEnableTinStatus();

    void showProgressDialog(boolean cancelable);

    void showProgressDialog();

    void showDialog(String message,
                    DialogInterface.OnClickListener yesOnClickListener,
                    DialogInterface.OnClickListener noOnClickListener);

    void hiddenProgressDialog();

    boolean isFinishing();
}
