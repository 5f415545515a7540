package com.brivazo.commanager.internal.hack;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Shared state of the framework hooks: the activity being launched while plugin resources are swapped.
 */
public class HackEntrance {
    private static final HackEntrance sInstance = new HackEntrance();

    private WeakReference<Activity> mPendingActivity;

    public static HackEntrance getInstance() {
        return sInstance;
    }

    /** The activity created but not yet resumed, or null. */
    public Activity getPendingActivity() {
        return mPendingActivity == null ? null : mPendingActivity.get();
    }
}
