package com.brivazo.mwpsdk.network;

/**
 * Sends NetRequests; asyncCall returns a tag to cancel the request with.
 */
public interface NetWork {
    Object asyncCall(NetRequest request, NetCallback callback);

    void cancel(Object tag);

    void cancelAll();

    interface Factory {
        NetWork createNetWork();
    }
}
