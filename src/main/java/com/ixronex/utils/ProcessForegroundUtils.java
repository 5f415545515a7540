/*
 * Tells whether this app's process is in the foreground. It scans ActivityManager's running
 * processes for the one named after the package and checks that process's importance.
 */
package com.ixronex.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessForegroundUtils {

    static ProcessForegroundUtils instance = new ProcessForegroundUtils();

    public static ProcessForegroundUtils getInstance() {
        return instance;
    }

    @Deprecated
    public boolean isForeground2(Context context) {
        return isForeground();
    }

    public boolean isForeground() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        // 判断ProcessInfo中的importance，必须是100的情况下，才是前台应用进程
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        // A null process list gives false. Only a process named exactly after the package is
        // checked, so any other process of the app never counts.
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
