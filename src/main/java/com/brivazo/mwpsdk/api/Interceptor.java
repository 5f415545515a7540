package com.brivazo.mwpsdk.api;

/**
 * Sees (and may replace) every answer before the callback gets it.
 */
public interface Interceptor {
    IRemoteResponse intercept(Chain chain);

    interface Chain {
        IRemoteResponse response();
    }
}
