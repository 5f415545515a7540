package com.bravomex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Utils {
    private static final long FAST_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;
    private static final Random RANDOM = new Random();

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Counts under 10000 as they are, larger ones in units of ten thousand with one decimal: 12345 gives "1.2万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        return tenths % 10 == 0 ? (tenths / 10) + "万" : (tenths / 10) + "." + (tenths % 10) + "万";
    }

    /**
     * A time in epoch milliseconds, relative to now: under a minute "刚刚", then minutes, hours, "昨天",
     * "MM-dd" this year and "yyyy-MM-dd" before.
     */
    public static String formatTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + "小时前";
        }
        if (diff < 48 * 60 * 60 * 1000L) {
            return "昨天";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The same for a time sent as text; text that is no number is shown as it is.
     */
    public static String formatTime(String time) {
        try {
            return formatTime(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return toSafeString(time);
        }
    }

    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * Length in full-width characters: a non-ASCII char counts 1, an ASCII char a half, rounded up.
     */
    public static int getTextLength(CharSequence text) {
        return (getUnitCount(text) + 1) / 2;
    }

    /**
     * Keeps the text up to maxUnits half-width units (a non-ASCII char takes 2).
     */
    public static String cutText(CharSequence text, int maxUnits) {
        if (text == null) {
            return "";
        }
        int units = 0;
        int end = 0;
        while (end < text.length()) {
            units += text.charAt(end) > 0x7f ? 2 : 1;
            if (units > maxUnits) {
                break;
            }
            end++;
        }
        return text.subSequence(0, end).toString();
    }

    private static int getUnitCount(CharSequence text) {
        int units = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                units += text.charAt(i) > 0x7f ? 2 : 1;
            }
        }
        return units;
    }

    public static void setSoftInputVisible(Context context, View view, boolean visible) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * One of the placeholders at random, or null when there are none.
     */
    public static String pickHint(List<String> placeholders) {
        if (placeholders == null || placeholders.isEmpty()) {
            return null;
        }
        return placeholders.get(RANDOM.nextInt(placeholders.size()));
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Asks the media scanner to index the file so that gallery apps show it.
     */
    public static void scanMediaFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
