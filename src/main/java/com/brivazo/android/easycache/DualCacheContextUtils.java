/*
 * Keeps one static Android Context for the library. setContext must run before getContext, which
 * throws IllegalStateException while no context is set.
 */
package com.brivazo.android.easycache;

import android.content.Context;

public final class DualCacheContextUtils {
    /**
     * Whatever Context is passed stays reachable through this static field for the life of the
     * process.
     */
    private static Context mContext = null;

    private DualCacheContextUtils() {
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    protected static Context getContext() {
        if (DualCacheContextUtils.mContext == null) {
            throw new IllegalStateException("The context provided to this library is null. Please provide a proper context according the lifecycle of the application (you should provide the application context).");
        }
        return DualCacheContextUtils.mContext;
    }
}
