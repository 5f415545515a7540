package com.ixronex.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.bellano.view.StatusFloat;

import java.util.ArrayList;
import java.util.List;

/**
 * Static logging helper. Most output needs debugEnabled. debugWithTag and errorWithTag also accept
 * verboseLogEnabled. Broadcasts need broadcastEnabled and a prior init.
 */
public class MGDebug {
    private static Context appContext;

    private static long timerStart;
    private static String TAG = "com.shopapp";

    public static boolean debugEnabled = false;

    public static boolean verboseLogEnabled = false;

    public static boolean broadcastEnabled = false;

    /**
     * 追加指定tag的日志, 目前只实现了追加到StatusFloat中
     */
    private static List<String> traceTags = new ArrayList<String>();

    /**
     * 初始化
     * 
     * @param ctx
     */
    public static void init(Context ctx) {
        // Keeps the application context so broadcasts never hold an Activity.
        appContext = ctx.getApplicationContext();
        try {
            // TAG keeps "com.shopapp" if the package name cannot be read.
            TAG = ApplicationContextGetter.getInstance().getApplication().getPackageName();
        } catch (Exception e) {
        }
    }

    /**
     * VIP 相关日志跟踪
     * 
     * @param message
     */
    public static void vipTrace(String message) {
        /**
         * 输出到console中
         */
        if (debugEnabled) {
            // debug re-checks debugEnabled, so console output needs it, while the listener below
            // is called either way.
            debug(message);
        }

        /**
         * 交给VIP日志监听处理
         */
        if (vipTraceListener != null) {
            vipTraceListener.onVipTrace(message);
        }
    }

    /**
     * VIP 日志监听, 可以将VIP日志追加到页面中显示
     */
    private static OnVipTraceListener vipTraceListener;

    public static void setVipTraceListener(OnVipTraceListener vipTraceListener) {
        MGDebug.vipTraceListener = vipTraceListener;
    }

    /**
     * 接收VIP日志
     */
    public interface OnVipTraceListener {
        void onVipTrace(String message);
    }

    /**
     * Debugging Information with the default tag.
     *
     * @param message
     *            The message you would like logged.
     */
    public static void debug(String message) {
        // With only verboseLogEnabled set, this logs nothing, though debugWithTag called directly
        // still logs.
        if (debugEnabled) {
            debugWithTag(TAG, message);
        }
    }

    /**
     * Debugging Information.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or activity where the
     *            log call occurs.
     * @param message
     *            The message you would like logged.
     */
    public static void debugWithTag(String tag, String message) {
        if (debugEnabled || verboseLogEnabled) {
            /**
             * 输出到StatusFloat中
             */
            showInStatusFloat(message);
            Log.d(tag, message);
        }
    }

    /**
     * 输出verbose日志, 仅在debugEnabled时输出
     *
     * @param message
     *            The message you would like logged.
     */
    public static void verbose(String message) {
        if (debugEnabled) {
            Log.v(TAG, message);
        }
    }

    /**
     * Warning Information with the default tag.
     *
     * @param message
     *            The message you would like logged.
     */
    public static void warn(String message) {
        // Null or empty messages are dropped here, while warnWithTag does not check.
        if (!TextUtils.isEmpty(message)) {
            if (debugEnabled) {
                warnWithTag(TAG, message);
            }
        }
    }

    /**
     * Warning Information.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or activity where the
     *            log call occurs.
     * @param message
     *            The message you would like logged.
     */
    public static void warnWithTag(String tag, String message) {
        if (debugEnabled) {
            /**
             * 广播消息
             */
            broadcastWarning(tag, message, "WARN");
            Log.w(tag, message);
        }
    }

    /**
     * 广播debug日志
     */
    public static void broadcastDebug(String tag, String message) {
        // These broadcast helpers ignore debugEnabled; only broadcastEnabled, init and non-empty
        // fields matter.
        broadcastWarning(tag, message, "DEBUG");
    }

    /**
     * 广播info日志
     */
    public static void broadcastInfo(String tag, String message) {
        broadcastWarning(tag, message, "INFO");
    }

    /**
     * 广播error日志
     */
    public static void broadcastError(String tag, String message) {
        broadcastWarning(tag, message, "ERROR");
    }

    /**
     * 广播warn日志
     */
    public static void broadcastWarn(String tag, String message) {
        broadcastWarning(tag, message, "WARN");
    }

    /**
     * Error Information.
     *
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or activity where the
     *            log call occurs.
     * @param message
     *            The message you would like logged.
     */
    public static void errorWithTag(String tag, String message) {
        if (debugEnabled || verboseLogEnabled) {
            /**
             * 输出到StatusFloat中
             */
            showInStatusFloat(message);
            Log.e(tag, message);
        }
    }

    /**
     * Error Information with the default tag.
     *
     * @param message
     *            The message you would like logged.
     */
    public static void error(String message) {
        if (debugEnabled) {
            errorWithTag(TAG, message);
        }
    }

    /**
     * 通过用户自己tag输出Exception的详细信息
     *
     * @param tag
     * @param executorException
     *            Exception
     */
    public static void errorWithException(String tag, Exception executorException) {
        if (debugEnabled) {
            Log.e(tag, executorException.getMessage(), executorException);
        }
    }

    public static void debugStackTrace(Exception executorException) {
        if (debugEnabled) {
            executorException.printStackTrace();
        }
    }

    /**
     * 添加追踪的TAG
     *
     * @param tag
     */
    public static void addTraceTag(String tag) {
        // Duplicates are allowed; the list filters what showInStatusFloat displays.
        traceTags.add(tag);
    }

    public static void clearTraceTags() {
        traceTags.clear();
    }

    /**
     * 显示在Flaoting里面，仅供开发使用
     */
    static void showInStatusFloat(String message) {
        // With no trace tags, every message goes to StatusFloat unchanged.
        if (traceTags.size() == 0) {
            StatusFloat.addText(message);
            return;
        }

        // 将其根据追踪的日志类型输出到StatusFloat
        for (String traceTag : traceTags) {
            // The type is recomputed for every tag, and the first matching tag ends the loop.
            // getType must not return null here, or equals throws.
            String type = DebugRegexUtils.getType(message);
            if (type.equals(traceTag)) {
                // A message whose type matches a tag but is neither "p" nor "e" shows nothing. A
                // message matching no tag is dropped.
                if (type.equals("p")) {
                    StatusFloat.addText("[时间:" + DebugRegexUtils.formatTimestamp(message) + "(" + traceTag + ")]"
                            + DebugRegexUtils.extractMgjUrls(message) + "\n\t" + DebugRegexUtils.extractPtpFields(message));
                } else if (type.equals("e")) {
                    StatusFloat.addText("[时间:" + DebugRegexUtils.formatTimestamp(message) + "(" + traceTag + ")]" + " eventID:"
                            + DebugRegexUtils.extractSixthColumn(message) + " " + DebugRegexUtils.extractMgjUrls(message));
                }
                return;
            }
        }
    }

    /**
     * 广播消息
     */
    private static void broadcastWarning(String tag, String message, String level) {
        // If any condition fails, nothing is sent and no error is raised.
        if (broadcastEnabled && appContext != null && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(level)) {
            // 发送Warning信息
            Intent intent = new Intent();
            intent.setAction("com.brivazo.broadcast.warning");
            intent.putExtra("msg", message);
            intent.putExtra("tag", tag);
            intent.putExtra("level", level);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }

    public static void logWithThrowable(String tag, String message, Throwable fault) {
        logDebugInternal(tag, message, fault);
    }

    public static void log(String tag, String message) {
        logDebugInternal(tag, message, null);
    }

    public static void logDefault(String message) {
        // These two use the literal tag "shopapp", not TAG.
        logDebugInternal("shopapp", message, null);
    }

    public static void logThrowable(String message, Throwable fault) {
        logDebugInternal("shopapp", message, fault);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void startTimer() {
        timerStart = System.currentTimeMillis();
    }

    public static long elapsedSinceStart() {
        // Wall-clock difference since the last startTimer; before any startTimer, timerStart is 0,
        // so this returns the current epoch milliseconds.
        return System.currentTimeMillis() - timerStart;
    }

    private static void logDebugInternal(String tag, String message, Throwable fault) {
        if (debugEnabled) {
            Log.d(tag, message, fault);
        }
    }
}
