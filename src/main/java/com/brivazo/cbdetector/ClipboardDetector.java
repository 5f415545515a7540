package com.brivazo.cbdetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Keeps the share text that the app itself put on the clipboard, and shows the dialog that copies a
 * goods share text before the user goes to another app.
 */
public class ClipboardDetector {
    private static ClipboardDetector sInstance;

    private final ClipboardManager mClipboard;
    private String mClipData;

    private ClipboardDetector(Context ctx) {
        mClipboard = (ClipboardManager) ctx.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardDetector getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new ClipboardDetector(ctx);
        }
        return sInstance;
    }

    /** Enabled where the device has a clipboard. */
    public boolean isEnabled() {
        return mClipboard != null;
    }

    /** Remembers text the app copies itself, so it is not taken for text copied elsewhere. */
    public void setClipData(String text) {
        mClipData = text;
    }

    /** Shows message; on confirm, clipText goes onto the clipboard. */
    public void showSecretDialog(Activity activity, CharSequence message, final String clipText) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setClipData(clipText);
                        mClipboard.setPrimaryClip(ClipData.newPlainText("share_text", clipText));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
