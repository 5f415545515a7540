/*
 * Defines four levels, each carrying its android.util.Log priority, which AndroidLoggerAdapter
 * compares with the configured minimum.
 */
package com.brivazo.slf4j.android.logger;

import android.util.Log;

public enum LogLevel {
    DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

    private final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
