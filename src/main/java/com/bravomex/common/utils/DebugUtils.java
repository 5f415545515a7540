/*
 * Opens the debug page through SM2Act, and adds the stored debug code only when it was saved on
 * the current day.
 */
package com.bravomex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.MGPreferenceManager;
import com.bravomex.common.jump.SM2Act;

import java.text.DateFormat;
import java.util.Date;

public class DebugUtils {

    public static void openDebugPage(Context context) {
        String oldDateStr = MGPreferenceManager.getInstance()
                                               .getString("debug_code_time");
        String oldCodeStr = MGPreferenceManager.getInstance()
                                               .getString("debug_code");
        // The code is reused only when both preferences are present and the saved date equals,
        // ignoring case, today's date as getCurrentDate formats it; otherwise the debug URI opens
        // without a code.
        if (TextUtils.isEmpty(oldDateStr) || TextUtils.isEmpty(oldCodeStr)
                || !oldDateStr.equalsIgnoreCase(getCurrentDate())) {
            SM2Act.toUri(context, "mlsclient://debug");
        }
        else {
            SM2Act.toUri(context,
                    "mlsclient://debug?code=" + oldCodeStr);
        }
    }

    /**
     * Uses the default locale's date style, so a stored date matches only if it was written in the
     * same format and locale.
     */
    private static String getCurrentDate() {
        Date date = new Date();
        String currentDateStr = DateFormat.getDateInstance().format(date);
        return currentDateStr;
    }
}
