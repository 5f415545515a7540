package com.bellano.activity;

import android.app.ProgressDialog;

import com.brivazo.vegetaglass.PageFragmentActivity;

/**
 * MGBaseAct for screens that hold support fragments.
 */
public class MGBaseFragmentAct extends PageFragmentActivity {
    private ProgressDialog mProgress;

    public void showProgress() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        mProgress.show();
    }

    public void hideProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }
}
