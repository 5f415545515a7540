package com.ixronex.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * App-level helpers: leaving the app and telling the YunOS system apart.
 */
public class AMUtils {

    /**
     * Finishes the given activity and ends the app's process.
     */
    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True on YunOS: it sets ro.yunos.version, or runs the "lemur" VM.
     */
    public static boolean isYunOS() {
        String vmVersion = null;
        String vmName = null;
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            vmVersion = (String) get.invoke(null, "ro.yunos.version");
            vmName = System.getProperty("java.vm.name");
        } catch (Exception e) {
        }
        return (vmName != null && vmName.toLowerCase().contains("lemur"))
                || (vmVersion != null && vmVersion.trim().length() > 0);
    }
}
