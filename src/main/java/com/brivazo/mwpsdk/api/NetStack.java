package com.brivazo.mwpsdk.api;

/**
 * The network stack; LEGACY is plain HTTP.
 */
public enum NetStack {
    LEGACY(true);

    private final boolean legacy;

    NetStack(boolean legacy) {
        this.legacy = legacy;
    }

    public boolean isLegacy() {
        return legacy;
    }
}
