package com.brivazo.mwpsdk.api;

/**
 * Gets the cached answer and then the network's.
 */
public interface EasyRemoteCallback<T> extends CallbackList.IRemoteCompletedCallback<T>, CallbackList.IRemoteCachedCallback<T> {
}
