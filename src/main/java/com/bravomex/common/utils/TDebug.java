/*
 * Wraps android.util.Log in gated methods and a file writer. The Msg, Tagged and exception methods
 * log only after setDebug(true), and the Formatted methods compare their level with LOG_LEVEL. The
 * write methods ignore both gates and append to e.log in external storage through appendToLogFile.
 * markStartTime and elapsedMillis share startTime for simple timing.
 */
package com.bravomex.common.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TDebug {

    /**
     * Starts at ASSERT, above every level used here, so no Formatted method prints until it is
     * lowered; at Log.DEBUG, for example, debug, info, warn and error pass while verbose stays
     * off.
     */
    public static int LOG_LEVEL = Log.ASSERT;

    public static final String TAG_PREFIX = "IM-BASE-";

    /**
     * Off by default, so every method from debugMsg through debugException does nothing until
     * setDebug(true).
     */
    private static boolean DEBUG = false;
    private static final String TAG = "Taoshijie";

    public static void setDebug(boolean flag) {
        DEBUG = flag;
    }

    public static void debugMsg(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void debugTagged(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void verboseMsg(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void errorTagged(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void errorMsg(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void warnTagged(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void warnMsg(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void errorWithException(String tag, Exception e) {
        if (DEBUG) {
            Log.e(tag, e.getMessage(), e);
        }
    }

    public static void debugException(Exception e) {
        if (DEBUG) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the methods above, the write methods run regardless of DEBUG and LOG_LEVEL.
     */
    public static void writeTaggedThrowable(String tag, String msg, Throwable throwable) {
        appendToLogFile(tag, msg, throwable);
    }

    public static void writeTagged(String tag, String msg) {
        appendToLogFile(tag, msg, null);
    }

    public static void writeMessage(String msg) {
        appendToLogFile(TAG, msg, null);
    }

    public static void writeThrowable(String msg, Throwable throwable) {
        appendToLogFile(TAG, msg, throwable);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Zero until markStartTime runs, so elapsedMillis before that returns the full epoch time in
     * milliseconds.
     */
    private static long startTime;

    public static void markStartTime() {
        startTime = nowMillis();
    }

    public static long elapsedMillis() {
        return nowMillis() - startTime;
    }

    // Write the string into a file
    private static void appendToLogFile(String tag, String msg, Throwable throwable) {
        // Each entry starts on a new line with a minute-precision timestamp, the tag, a &&&&
        // separator and the message; a throwable adds its toString and one class.method(line) line
        // per stack frame.
        try {
            SimpleDateFormat logDateTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
            File logFile = new File(Environment.getExternalStorageDirectory(), "e.log");
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append(logDateTimeFormat.format(new Date()));
            sb.append(" : ");
            sb.append(tag);
            sb.append("&&&&");
            sb.append(msg);
            if (throwable != null) {
                sb.append(" Exception:").append(throwable.toString());
                StackTraceElement[] stackTraceElements = throwable.getStackTrace();
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    sb.append("\n").append(stackTraceElement.getClassName())
                            .append(".").append(stackTraceElement.getMethodName())
                            .append("(").append(stackTraceElement.getLineNumber())
                            .append(")");
                }
            }
            // Mode rw creates the file if it is missing; seeking to its length makes the write an
            // append, and finally closes the file even if the write throws.
            RandomAccessFile file = new RandomAccessFile(logFile, "rw");
            try {
                file.seek(file.length());
                // getBytes uses the platform default charset.
                file.write(sb.toString().getBytes());
            } finally {
                file.close();
            }
        } catch (Exception e) {

            // Any failure, such as no access to storage, is only logged with Log.d and never
            // rethrown, whatever DEBUG is.
            Log.d(TAG, e.toString());
        }
    }

    public static void infoFormatted(String tag, String format, Object... args) {
        // The message is formatted before the level check, so the formatting cost is paid even
        // when the line is filtered out.
        String logStr = formatLog(format, args);
        if (LOG_LEVEL <= Log.INFO) {
            Log.i(tag, logStr);
        }
    }

    public static void verboseFormatted(String tag, String format, Object... args) {
        String logStr = formatLog(format, args);
        if (LOG_LEVEL <= Log.VERBOSE) {
            Log.v(tag, logStr);
        }
    }

    public static void debugFormatted(String tag, String format, Object... args) {
        String logStr = formatLog(format, args);
        if (LOG_LEVEL <= Log.DEBUG) {
            Log.d(tag, logStr);
        }
    }

    public static void errorFormatted(String tag, String format, Object... args) {
        String logStr = formatLog(format, args);
        if (LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, logStr);
        }
    }

    public static void warnFormatted(String tag, String format, Object... args) {
        String logStr = formatLog(format, args);
        if (LOG_LEVEL <= Log.WARN) {
            Log.w(tag, logStr);
        }
    }

    /**
     * Returns an empty string for a null format and, silently, when String.format throws on a bad
     * pattern or mismatched arguments.
     */
    private static String formatLog(String format, Object... args) {
        String logStr = "";
        try {
            logStr = format == null ? "" : String.format(format, args);

        } catch (Exception e) {

        }
        return logStr;
    }
}
