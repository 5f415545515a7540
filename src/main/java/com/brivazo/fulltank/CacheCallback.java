package com.brivazo.fulltank;

/**
 * Receives a cached reply (null when none is kept) and the key it is kept under.
 */
public interface CacheCallback<T> {
    void onGetDataDone(T data, String key);
}
