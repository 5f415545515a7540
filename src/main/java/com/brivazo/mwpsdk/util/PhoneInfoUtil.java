/*
 * Builds a short device description for the SDK by reading the screen width from the application
 * context and joining it with the device model and the Android API level. Each part is separated
 * by "@".
 */
package com.brivazo.mwpsdk.util;

import android.os.Build;

public class PhoneInfoUtil {

    public static int getScreenWidth() {
        // -1 is what callers see when the context or display metrics can't be read; the exception
        // is printed and not rethrown.
        int screenWidth = -1;
        try {
            screenWidth = ApplicationGetter.getContext().getResources().getDisplayMetrics().widthPixels;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    public static String getDeviceInfo() {
        StringBuilder deviceSb = new StringBuilder();
        deviceSb.append(Build.MODEL);
        deviceSb.append("@");
        deviceSb.append(Build.VERSION.SDK_INT);
        deviceSb.append("@");
        // A failed width read shows up as -1 here, e.g. "X1@30@-1".
        deviceSb.append(getScreenWidth());
        return deviceSb.toString();
    }

    public static String getDeviceInfo(String defParamScreenWidth) {
        StringBuilder deviceSb = new StringBuilder();
        deviceSb.append(Build.MODEL);
        deviceSb.append("@");
        deviceSb.append(Build.VERSION.SDK_INT);
        deviceSb.append("@");
        int screenWidth = getScreenWidth();
        // Any width that is not positive, including 0, is replaced by the caller's default, e.g.
        // "X1@30@0" when the default is "0".
        if(screenWidth > 0) {
            deviceSb.append(screenWidth);
        } else {
            deviceSb.append(defParamScreenWidth);
        }
        return deviceSb.toString();
    }
}
