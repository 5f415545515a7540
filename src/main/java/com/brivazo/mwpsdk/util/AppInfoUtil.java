package com.brivazo.mwpsdk.util;

import android.content.Context;

/**
 * The app's version code, 0 when it can't be read.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static int getVerCode() {
        try {
            Context context = ApplicationGetter.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
