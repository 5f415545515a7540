/*
 * Wraps LocalPicGetUtils to pick a local image without a dialog of its own: show opens the local
 * image picker through SM2Act, and onActivityResult takes the first chosen path and hands it to
 * the listener as a File. The owning activity must forward onActivityResult, and the save and
 * restore calls, so that the helper's state survives recreation. onOperaClick instead starts the
 * camera for item 0 or the gallery for item 1.
 */
package com.bravomex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.utils.LocalPicGetUtils;

import java.io.File;
import java.util.ArrayList;

public class LocalPicGetDialog implements OperaListDialog.OnOperaDialogListener {
    private Activity activity;
    private LocalPicGetUtils picUtils;

    public LocalPicGetDialog(Context context) {
        // The context must be an Activity, otherwise this cast throws.
        this.activity = (Activity) context;
        picUtils = new LocalPicGetUtils();
    }

    public LocalPicGetDialog(Context context, final LocalPicGetUtils.OnPicGetListener l) {
        this(context);
        picUtils.setPicGetListener(l);
    }

    public LocalPicGetDialog(Context context, int action, final LocalPicGetUtils.OnPicGetListener l) {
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

    public void show() {
        if (picUtils.isSdCardMounted(activity)) {
            // The picker opens only when the helper reports the SD card mounted; the final 30 is
            // the value onActivityResult later expects as requestCode.
            SM2Act.openLocalImagePicker(activity, picUtils.needCrop, picUtils.action, 1, null, 30);
        }
    }

    public void dismiss() {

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
        if (resultCode == Activity.RESULT_OK && 30 == requestCode && null != data) {
            // The picker returns paths under the "choosed_image" extra; only the first is used,
            // and an empty or missing list produces no callback.
            ArrayList<String> dataList = (ArrayList<String>) data.getSerializableExtra("choosed_image");
            if (null != dataList && dataList.size() > 0) {
                if (picUtils.getPicGetListener() != null) {
                    picUtils.getPicGetListener().onPicGet(requestCode, new File(dataList.get(0)));
                }
            }
        }
    }

    public void onSaveState(Bundle outState) {
        picUtils.onSaveState(outState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            picUtils.onRestoreState(savedInstanceState);
        }
    }
}
