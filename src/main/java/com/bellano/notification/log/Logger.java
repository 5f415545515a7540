/*
 * Wraps android.util.Log and formats each message with String.format. A call is dropped when its
 * level is below LOG_LEVEL. With the default of 7, which is above Log.ERROR (6), every method here
 * is silenced until LOG_LEVEL is lowered.
 */
package com.bellano.notification.log;

import android.util.Log;

public class Logger {
    public static final String TAG = "PUSH_LOG";
    /**
     * A public, mutable threshold: setting it to 5 enables w and e, and setting it to 2 enables
     * all five methods.
     */
    public static int LOG_LEVEL = 7;

    public static void i(String tag, String format, Object... args) {
        if (LOG_LEVEL <= Log.INFO) {
            Log.i(tag, formatLog(format, args));
        }
    }

    public static void v(String tag, String format, Object... args) {
        if (LOG_LEVEL <= Log.VERBOSE) {
            Log.v(tag, formatLog(format, args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (LOG_LEVEL <= Log.DEBUG) {
            Log.d(tag, formatLog(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, formatLog(format, args));
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (LOG_LEVEL <= Log.WARN) {
            Log.w(tag, formatLog(format, args));
        }
    }

    /**
     * A null format, or a String.format exception such as an argument that doesn't match its
     * specifier, yields "" instead of throwing.
     */
    private static String formatLog(String format, Object... args) {
        String result = "";
        try {
            result = format == null ? "" : String.format(format, args);
        } catch (Exception e) {
        }
        return result;
    }
}
