/*
 * Turns a Base64-encoded image into a bitmap and plays an emoji rain with it in a popup centered
 * over the activity's window.
 */
package com.bravomex.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import com.bravomex.common.widget.EmojPopupWindow;

public class EmojRainUtils {

    public static void showEmojRain(Activity activity, String base64Str) {
        // Null or empty input does nothing; malformed Base64 makes Base64.decode throw, while
        // bytes that are not an image give a null bitmap and an early return before any popup is
        // created.
        if (!TextUtils.isEmpty(base64Str)) {
            byte[] buffer = Base64.decode(base64Str,
                    Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0,
                    buffer.length);
            if (bitmap == null) {
                return;
            }
            EmojPopupWindow emojPopupWindow = new EmojPopupWindow(
                    activity);
            emojPopupWindow.showAtLocation(activity
                            .getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
            emojPopupWindow.showRain(bitmap);
        }
    }

}
