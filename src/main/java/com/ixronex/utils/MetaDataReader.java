/*
 * Reads entries from the application's meta-data Bundle, which it gets from the package manager
 * for the current package using the application context from ApplicationContextGetter. Failures
 * are logged through MGDebug and turned into a sentinel return value instead of being thrown.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {
    private static final String TAG = "MetaDataReader";

    @Deprecated
    public static String getMetaDataString(Context ctx, String key) {
        return getMetaDataString(key);
    }

    /**
     * Returns null whenever the lookup fails. An absent key also ends here, because toString on
     * the null value throws and the catch keeps ret at null.
     */
    public static String getMetaDataString(String key) {
        Context ctx = ApplicationContextGetter.getInstance().getApplication();
        String ret = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), 128);
            Bundle metaData = appInfo.metaData;
            Object obj = metaData.get(key);
            ret = obj.toString();
        } catch (Exception e) {
            MGDebug.errorWithException(TAG, e);
        }
        return ret;
    }

    @Deprecated
    public static int getMetaDataInt(Context ctx, String key) {
        return getMetaDataInt(key);
    }

    public static int getMetaDataInt(String key) {
        Context ctx = ApplicationContextGetter.getInstance().getApplication();
        // Integer.MIN_VALUE marks both a missing key and a failed lookup, so a stored value equal
        // to it cannot be told apart from absence.
        int ret = Integer.MIN_VALUE;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), 128);
            Bundle metaData = appInfo.metaData;
            ret = metaData.getInt(key, Integer.MIN_VALUE);
        } catch (Exception e) {
            MGDebug.errorWithException(TAG, e);
        }
        return ret;
    }
}
