/*
 * Wraps the caller's callback and forwards each event only when that callback implements the
 * matching CallbackList interface; otherwise the event is dropped. Forwarding goes through run(),
 * which posts to the scheduler when one was given and calls straight through on the current thread
 * when it is null. isCanBeCanceled and isCanBeCached let the caller ask beforehand whether cancel
 * or cache events would reach anyone.
 */
package com.brivazo.mwpsdk.common;

import com.brivazo.mwpsdk.api.CallbackList;
import com.brivazo.mwpsdk.api.IRemoteCallback;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.api.Scheduler;

import java.lang.reflect.Type;

/**
 * Hands a call's events to the caller's callback, on its scheduler (directly without one), to the
 * kinds of callback it implements.
 */
public class BaseCallbackProxy<T> implements IRemoteCallback {
    private final IRemoteCallback remoteCallback;
    private final Scheduler scheduler;
    /**
     * Volatile so a type set on one thread is seen by another that reads it later; this class only
     * stores it and never sets it itself.
     */
    private volatile Type genericActualType;

    public BaseCallbackProxy(IRemoteCallback remoteCallback, Scheduler scheduler) {
        this.remoteCallback = remoteCallback;
        this.scheduler = scheduler;
    }

    public IRemoteCallback getRemoteCallback() {
        return remoteCallback;
    }

    public Type getGenericActualType() {
        return genericActualType;
    }

    public void setGenericActualType(Type type) {
        genericActualType = type;
    }

    public boolean isCanBeCanceled() {
        return remoteCallback instanceof CallbackList.IRemoteCanceledCallback;
    }

    public boolean isCanBeCached() {
        return remoteCallback instanceof CallbackList.IRemoteCachedCallback;
    }

    /**
     * The cast is unchecked: T is not checked against the callback's own type argument.
     */
    public void onCompleted(final IRemoteContext context, final IRemoteResponse<T> response) {
        if (remoteCallback instanceof CallbackList.IRemoteCompletedCallback) {
            run(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    ((CallbackList.IRemoteCompletedCallback<T>) remoteCallback).onCompleted(context, response);
                }
            });
        }
    }

    public void onCached(final IRemoteContext context, final IRemoteResponse<T> response) {
        if (remoteCallback instanceof CallbackList.IRemoteCachedCallback) {
            run(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    ((CallbackList.IRemoteCachedCallback<T>) remoteCallback).onCached(context, response);
                }
            });
        }
    }

    public void onCanceled(final IRemoteContext context) {
        if (remoteCallback instanceof CallbackList.IRemoteCanceledCallback) {
            run(new Runnable() {
                @Override
                public void run() {
                    ((CallbackList.IRemoteCanceledCallback) remoteCallback).onCanceled(context);
                }
            });
        }
    }

    /**
     * With a scheduler the callback runs later, which is why context and response are captured as
     * finals by each Runnable.
     */
    private void run(Runnable runnable) {
        if (scheduler != null) {
            scheduler.schedule(runnable);
        } else {
            runnable.run();
        }
    }
}
