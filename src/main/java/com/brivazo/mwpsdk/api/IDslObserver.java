/*
 * Receives the part of a DSL answer found under its key.
 */
package com.brivazo.mwpsdk.api;

public interface IDslObserver<T> {
    void call(IRemoteResponse<T> response);
}
