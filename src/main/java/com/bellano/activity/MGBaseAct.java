package com.bellano.activity;

import android.app.ProgressDialog;

import com.brivazo.vegetaglass.PageActivity;

/**
 * Base activity of the library screens: page events from PageActivity and a loading dialog.
 */
public class MGBaseAct extends PageActivity {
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
