/*
 * Receives the whole answer of a DSL call with its context.
 */
package com.brivazo.mwpsdk.api;

public interface IDslCallback {
    void onCompleted(IRemoteContext context, IRemoteResponse response);
}
