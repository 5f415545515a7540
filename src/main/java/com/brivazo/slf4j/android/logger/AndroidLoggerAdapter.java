/*
 * Tag and level are static and volatile, so setLogTag and setLogLevel change every adapter at once
 * and are visible across threads. Each log call first checks the level, then fills the "{}" marks
 * from the arguments. It then appends a trailing Throwable's stack and writes one entry through
 * Log.println at the level's priority.
 */
package com.brivazo.slf4j.android.logger;

import android.util.Log;

/**
 * Logger on android.util.Log under one tag for all loggers; the logger's name leads each message.
 * Messages below the shared level are dropped.
 */
public class AndroidLoggerAdapter implements Logger {
    private static volatile String sTag = "slf4j";
    /**
     * Defaults to WARN, so debug and info output is dropped until setLogLevel lowers it.
     */
    private static volatile LogLevel sLevel = LogLevel.WARN;
    private final String name;

    AndroidLoggerAdapter(String name) {
        this.name = name;
    }

    public static void setLogTag(String tag) {
        sTag = tag;
    }

    public static void setLogLevel(LogLevel level) {
        sLevel = level;
    }

    public static LogLevel getLogLevel() {
        return sLevel;
    }

    private static boolean enabled(LogLevel level) {
        // Compares Log priorities: with the level at INFO (4), WARN (5) passes and DEBUG (3) does
        // not.
        return level.getPriority() >= sLevel.getPriority();
    }

    @Override
    public boolean isDebugEnabled() {
        return enabled(LogLevel.DEBUG);
    }

    @Override
    public boolean isInfoEnabled() {
        return enabled(LogLevel.INFO);
    }

    @Override
    public boolean isWarnEnabled() {
        return enabled(LogLevel.WARN);
    }

    @Override
    public boolean isErrorEnabled() {
        return enabled(LogLevel.ERROR);
    }

    @Override
    public void debug(String msg, Object... args) {
        log(LogLevel.DEBUG, msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        log(LogLevel.INFO, msg, args);
    }

    @Override
    public void warn(String msg, Object... args) {
        log(LogLevel.WARN, msg, args);
    }

    @Override
    public void error(String msg, Object... args) {
        log(LogLevel.ERROR, msg, args);
    }

    private void log(LogLevel level, String msg, Object[] args) {
        if (!enabled(level)) {
            return;
        }
        StringBuilder sb = new StringBuilder(name).append(": ");
        int argIndex = 0;
        int from = 0;
        String text = String.valueOf(msg);
        int mark;
        // The loop stops at whichever comes first: no mark left, no args, or args used up. So "a
        // {} b {}" with the single argument "x" gives "a x b {}", and extra arguments stay out of
        // the text.
        while ((mark = text.indexOf("{}", from)) >= 0 && args != null && argIndex < args.length) {
            sb.append(text, from, mark).append(args[argIndex++]);
            from = mark + 2;
        }
        sb.append(text.substring(from));
        // A Throwable counts only as the last argument left unused by the marks: "failed {}" with
        // e prints e's toString in the mark and no stack.
        Throwable t = args != null && args.length > argIndex && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        if (t != null) {
            sb.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(level.getPriority(), sTag, sb.toString());
    }
}
