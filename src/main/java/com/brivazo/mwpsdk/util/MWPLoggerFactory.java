/*
 * Both getters ask the platform's adapter anew on each call, under the fixed name "MWP_SDK" or a
 * class's simple name, so classes sharing a simple name share a logger name.
 */
package com.brivazo.mwpsdk.util;

import com.brivazo.mwpsdk.Platform;
import com.brivazo.slf4j.android.logger.Logger;

/**
 * The SDK's loggers, from the platform's logger adapter.
 */
public final class MWPLoggerFactory {
    private MWPLoggerFactory() {
    }

    public static Logger getLogger() {
        return Platform.instance().getAdapterLogger().getLogger("MWP_SDK");
    }

    public static Logger getLogger(Class<?> clazz) {
        return Platform.instance().getAdapterLogger().getLogger(clazz.getSimpleName());
    }
}
