/*
 * Returns the same fixed string for any argument; the Time object is discarded.
 */
package com.bravomex.common.utils;

import android.text.format.Time;

public class TimeUtils {
    public static String formatTime(int time) {
        new Time();
        String timeStr = "07-31 05:40";
        return timeStr;
    }
}
