package com.brivazo.codeblue.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 *      这个一个进程管理的类，提供了多进程开发中所需要的操作方法。
 */
public class ProgressUtils {

    private ProgressUtils() {
    }

    public static ProgressUtils getInstance() {
        return ProgressUtils.SingletonHolder.INSTANCE;
    }

    /**
     * @param context
     * @return true if the current progress is the main Progress.
     */
    public static boolean isMainProgress(Context context) {
        // The main process is named after the package, while the app's other processes carry a
        // suffix such as ":remote".
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            String mainname = context.getPackageName();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                if (appProcess.pid == pid) {
                    return mainname.equals(appProcess.processName);
                }
            }
        }
        // If the list is null or this pid isn't in it, the process is treated as the main one.
        return true;
    }

    /**
     * check the progress status.
     * true if running,false if not.
     * @param context
     * @param progressName
     * @return
     */
    public boolean isProcessRunning(Context context, String progressName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // Matches the exact process name, so "pkg" and "pkg:remote" are distinct.
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.processName.equals(progressName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * get the running process numbers.
     * @param context
     * @return
     */
    public int getProgressNumber(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

        int i = 0;
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            i++;
        }
        return i;
    }

    /**
     * get the current progress Name.
     * @param context
     * @return
     */
    public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // null when the current pid is not in the running list.
        return null;
    }

    /**
     * kill all the  progress.
     * @param context
     */
    public void killAllProgress(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
                .getRunningAppProcesses();
        // killProcess only affects processes this app may kill, generally those of its own uid. If
        // this process is in the list, it is killed last so the loop reaches every other one.
        int myPid = android.os.Process.myPid();
        boolean killSelf = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == myPid) {
                killSelf = true;
            } else {
                android.os.Process.killProcess(appProcess.pid);
            }
        }
        if (killSelf) {
            android.os.Process.killProcess(myPid);
        }
    }

    /**
     * kill the background processes of this package.
     *
     * @param context
     */
    public void killOtherProgress(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Needs the KILL_BACKGROUND_PROCESSES permission and leaves foreground processes alone.
        activityManager.killBackgroundProcesses(context.getPackageName());
    }

    public void killTheProcess(Context context) {
        // Ends the calling process at once. The context is not used.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static final class SingletonHolder {
        private static final ProgressUtils INSTANCE = new ProgressUtils();
    }

}
