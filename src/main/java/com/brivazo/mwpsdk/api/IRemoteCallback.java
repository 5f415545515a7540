package com.brivazo.mwpsdk.api;

/**
 * Marks the callbacks of a call; see CallbackList for the kinds.
 */
public interface IRemoteCallback {
}
