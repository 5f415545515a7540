/*
 * Keeps values in memory in a ConcurrentHashMap, which refuses null keys and values, so each
 * method handles nulls itself rather than passing them to the map.
 */
package com.brivazo.mwpsdk.mstate.impl;

import com.brivazo.mwpsdk.mstate.MStateHandle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the values in memory.
 */
public class MStateHandleImpl implements MStateHandle {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    @Override
    public String get(String key) {
        // A null key reads as absent instead of throwing.
        return key == null ? null : values.get(key);
    }

    @Override
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        // Putting null removes the key, so a later get returns null, the same as for a key that
        // was never set.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }
}
