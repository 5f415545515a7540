/*
 * Maps MState.AbsMState's string get, put and remove onto a handle. The name is used only by
 * toString, so two instances with different names over the same handle see the same values.
 */
package com.brivazo.mwpsdk.mstate.impl;

import com.brivazo.mwpsdk.api.MState;
import com.brivazo.mwpsdk.mstate.MStateHandle;

/**
 * A named MState over a handle.
 */
public class MStateImpl extends MState.AbsMState {
    private final String name;
    private final MStateHandle handle;

    /**
     * handle is not checked here; every accessor calls it directly.
     */
    public MStateImpl(String name, MStateHandle handle) {
        this.name = name;
        this.handle = handle;
    }

    @Override
    public String getString(String key) {
        return handle.get(key);
    }

    @Override
    public void putString(String key, String value) {
        handle.put(key, value);
    }

    @Override
    public void removeValue(String key) {
        handle.remove(key);
    }

    @Override
    public String toString() {
        return "MState{" + name + "}";
    }
}
