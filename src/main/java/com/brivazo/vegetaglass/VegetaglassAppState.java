/*
 * Tracks whether the app is in the foreground and tells one listener on each change: 1 on
 * entering, 0 on leaving. activityResume marks it foreground. activityStop marks it background
 * only when ActivityManager reports no foreground process for the package. The context overloads
 * send page begin and end to MTA.
 */
package com.brivazo.vegetaglass;

import android.app.ActivityManager;
import android.content.Context;

import com.brivazo.collectionpipe.IAppState;
import com.brivazo.commanager.service.MGService;
import com.brivazo.manager.MtaManager;
import com.brivazo.utils.EnvConfig;

import java.util.List;

public class VegetaglassAppState extends MGService implements IAppState {

    /**
     * Starts false, so the first activityResume fires changed(1).
     */
    private boolean isForeground;

    private IAppState.AppStateChangedListener mListener;

    private static VegetaglassAppState mAppStateManager;

    /**
     * Created on first call.
     */
    public static VegetaglassAppState getInstance() {
        if (mAppStateManager == null)
            mAppStateManager = new VegetaglassAppState();
        return mAppStateManager;
    }

    private VegetaglassAppState() {

    }

    @Override
    public void activityStop() {
        // Another activity of the app still in front keeps the state as foreground.
        if(!checkAppIsForeground()) {
            // Notifies only on a true-to-false change, so repeated stops do not notify again.
            if (isForeground && mListener != null) {
                mListener.changed(0);
            }

            isForeground = false;
        }
    }

    @Override
    public void activityResume() {

        if (!isForeground && mListener != null) {
            mListener.changed(1);
        }
        isForeground = true;
    }

    private boolean checkAppIsForeground() {
        Context context = EnvConfig.getInstance().getContext();
        // A null context counts as foreground, so activityStop changes nothing.
        if (context == null) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null)
            return false;

        final String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name counts; other processes of the app
            // are ignored.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setAppStateChangedListener(AppStateChangedListener listener) {
        // Replaces any earlier listener. null turns notifications off.
        mListener = listener;
    }

    @Override
    public void activityResume(Context context, String mctx) {
        // Page tracking is separate from the isForeground state.
        MtaManager.getInstance(context).trackBeginPage(context, mctx);
    }

    @Override
    public void activityPause(Context context, String mctx) {
        MtaManager.getInstance(context).trackEndPage(context, mctx);
    }

    @Override
    public boolean isForeground() {
        return isForeground;
    }
}
