package com.brivazo.android.easycache.api;

/**
 * A cache of values of one type by key.
 */
public interface IEasyCache<T> {
    void put(String key, T value);

    /**
     * Null when the key has no value.
     */
    T get(String key);
}
