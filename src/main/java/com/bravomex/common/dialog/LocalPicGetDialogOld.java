/*
 * Shows an OperaListDialog with the opera_camera_pic items and sends the chosen item to
 * LocalPicGetUtils, which opens the camera for item 0 or the gallery for item 1. Results come back
 * through onActivityResult, which the activity must forward, and are handled entirely by the
 * helper. Save and restore calls carry the helper's state across recreation.
 */
package com.bravomex.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.common.R;
import com.bravomex.common.utils.LocalPicGetUtils;

/**
 * 用于从本地取图
 * 可以传递 OnPicGetListener 也可以 监听 onActivityResult
 */
@Deprecated
public class LocalPicGetDialogOld extends OperaListDialog implements OperaListDialog.OnOperaDialogListener{

    private LocalPicGetUtils picUtils;

    public LocalPicGetDialogOld(Context context) {
        super(context);
        picUtils = new LocalPicGetUtils();
        // The dialog listens to its own items, so onOperaClick receives each tap.
        setListener(this);
        setItems(context.getResources().getStringArray(R.array.opera_camera_pic));
    }

    public LocalPicGetDialogOld(Context context, final LocalPicGetUtils.OnPicGetListener l) {
        this(context);
        picUtils.setPicGetListener(l);
    }

    public LocalPicGetDialogOld(Context context, int action, final LocalPicGetUtils.OnPicGetListener l) {
        this(context);
        picUtils.setAction(action);
        picUtils.setPicGetListener(l);
    }

    public void setAction(int action) {
        picUtils.setAction(action);
    }


    /**
     * true tailorable, false not
     */
    public void setPicFlag(boolean flag) {
        picUtils.setNeedCrop(flag);
    }

    public void setOnPicGetListener(final LocalPicGetUtils.OnPicGetListener l) {
        picUtils.setPicGetListener(l);
    }

    @Override
    public void show() {
        // The list appears only when the helper reports the SD card mounted; otherwise show does
        // nothing.
        if (picUtils.isSdCardMounted(activity)) {
            super.show();
        }
    }

    @Override
    public void onOperaClick(View v, int which) {
        if (which == 0) {
            picUtils.openCamera(activity);
        } else if (which == 1) {
            picUtils.openGallery(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        picUtils.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public void onSaveState(Bundle outState) {
        picUtils.onSaveState(outState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
        // A null bundle is skipped, so this can be called with the activity's savedInstanceState
        // directly.
        if (savedInstanceState != null) {
            picUtils.onRestoreState(savedInstanceState);
        }
    }
}
