package com.brivazo.slf4j.android.logger;

/**
 * A named log. Messages may hold "{}" marks, filled in order by the arguments; a Throwable as the
 * last argument is logged with its stack.
 */
public interface Logger {
    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);
}
