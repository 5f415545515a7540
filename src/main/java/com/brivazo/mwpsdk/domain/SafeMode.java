package com.brivazo.mwpsdk.domain;

import com.brivazo.mwpsdk.cache.impl.DefaultCacheManager;

/**
 * Drops what an older app version left behind: the cached gateway answers.
 */
public class SafeMode {
    private static final SafeMode INSTANCE = new SafeMode();

    public static SafeMode instance() {
        return INSTANCE;
    }

    public void reset() {
        DefaultCacheManager.clearAll();
    }
}
