package com.bellano.api;

/**
 * Keeps the ids of the requests it started, to cancel them with BaseApi.cancelRequest.
 */
public interface RequestTracker {
    void addIdToQueue(Integer reqId);
}
