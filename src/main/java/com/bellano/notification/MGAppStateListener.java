/*
 * Tracks whether the app is in the foreground or background by listening to activity lifecycle
 * events on the Application. registerApplicationLifecycleCallback must be called first: it stores
 * the context and PowerManager that isAppOnForeground and isScreenOn use. On each activity start
 * or stop, the callbacks check the screen state and, on stop, the process importance, then store
 * the result in the shared isBackground flag that callers read through isBackground().
 */
package com.bellano.notification;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class MGAppStateListener {
    private static final String TAG = "MGAppStateListener";
    /**
     * Created eagerly when the class loads; getInstance returns this one object, so all callers
     * share one flag.
     */
    private static MGAppStateListener mInstance = new MGAppStateListener();
    /**
     * Starts true, so the app counts as background until an activity start or stop updates it.
     */
    private boolean isBackground = true;
    private PowerManager mPowerManager;
    /**
     * Stays null when the method lookup fails; isScreenOn then treats the screen as on.
     */
    private Method mReflectScreenState;
    private Context mContext = null;

    private MGAppStateListener() {
        try {
            isBackground = true;
            /* 通过反射获取 PowerManager.isScreenOn 方法 */
            mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException e) {
            // Minimum is level 7
            Log.d(TAG, "API < 7," + e);
        }
    }

    public static MGAppStateListener getInstance() {
        return mInstance;
    }

    /**
     * The context is cast to Application, so passing an Activity or another kind of context throws
     * ClassCastException.
     */
    public void registerApplicationLifecycleCallback(Context context) {
        this.mContext = context;
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        ((Application) context).registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregisterActivityLifecycleCallbacks(Context context) {
        ((Application) context).unregisterActivityLifecycleCallbacks(callbacks);
    }

    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A start with the screen off counts as background; any start with the screen on
            // counts as foreground.
            if (!isScreenOn()) {
                setAppState(false);
            } else {
                setAppState(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // With the screen on, a stop does not assume background; the process importance check
            // decides, so the app stays foreground if its process is still marked foreground.
            if (!isScreenOn()) {
                setAppState(false);
            } else if (isAppOnForeground()) {
                setAppState(true);
            } else {
                setAppState(false);
            }
        }
    };

    private void setAppState(boolean isAppOnForeground) {
        if (isAppOnForeground){
            isBackground = false;
        }else {
            isBackground = true;
        }
    }

    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND; a null process list or no match gives false. Needs mContext to have
     * been set by registerApplicationLifecycleCallback.
     */
    public boolean isAppOnForeground() {
        Context context = mContext.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private boolean isScreenOn() {
        boolean screenOn = true;
        try {
            // Any reflection failure is swallowed and leaves the default true, so an unknown
            // screen state counts as on.
            screenOn = mReflectScreenState != null ? ((Boolean) mReflectScreenState.invoke(mPowerManager)).booleanValue() : true;
        } catch (Exception e) {
        }
        return screenOn;
    }

    public boolean isBackground(){
        return isBackground;
    }
}
