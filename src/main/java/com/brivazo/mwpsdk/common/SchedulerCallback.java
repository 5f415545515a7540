package com.brivazo.mwpsdk.common;

import com.brivazo.mwpsdk.api.CallbackList;
import com.brivazo.mwpsdk.api.Scheduler;

/**
 * A callback of every kind that keeps the scheduler its own work is to run on.
 */
public abstract class SchedulerCallback<T> implements CallbackList.IRemoteCompletedCallback<T>,
        CallbackList.IRemoteCachedCallback<T>, CallbackList.IRemoteCanceledCallback {
    private final Scheduler scheduler;

    public SchedulerCallback(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }
}
