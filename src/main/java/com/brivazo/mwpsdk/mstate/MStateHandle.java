package com.brivazo.mwpsdk.mstate;

/**
 * Where an MState keeps its values.
 */
public interface MStateHandle {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
