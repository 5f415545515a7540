/*
 * Receives the NetResponse of a request once it ends; NetContext.finish and the HTTP sender both
 * deliver through it.
 */
package com.brivazo.mwpsdk.network;

public interface NetCallback {
    void onCompleted(NetResponse response);
}
