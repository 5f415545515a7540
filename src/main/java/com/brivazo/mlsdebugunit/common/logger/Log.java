package com.brivazo.mlsdebugunit.common.logger;

/**
 * Log of the debug screens: the lines go to the system log under the tag given.
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
