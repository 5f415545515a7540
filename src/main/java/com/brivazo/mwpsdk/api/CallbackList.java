package com.brivazo.mwpsdk.api;

/**
 * The kinds of callback a call may be given.
 */
public final class CallbackList {
    private CallbackList() {
    }

    public interface IRemoteCompletedCallback<T> extends IRemoteCallback {
        void onCompleted(IRemoteContext context, IRemoteResponse<T> response);
    }

    /**
     * Gets a cached answer before (or instead of) the network's.
     */
    public interface IRemoteCachedCallback<T> extends IRemoteCallback {
        void onCached(IRemoteContext context, IRemoteResponse<T> response);
    }

    public interface IRemoteCanceledCallback extends IRemoteCallback {
        void onCanceled(IRemoteContext context);
    }
}
