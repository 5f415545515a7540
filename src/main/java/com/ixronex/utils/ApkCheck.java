/*
 * Works out the app's channel and CPS channel from its own installed APK, and tells whether this
 * is the first run of the current APK. isApkFirstRun compares the APK's last-modified time and zip
 * CRC with values kept in a private preferences file, and saves new values when they differ.
 * getChannel uses that answer to choose between reading the channel again and reusing the copy
 * cached through MGPreferenceManager. Channel reads try a system file, then trailing bytes of the
 * APK, then a META-INF entry name, and results are kept in static fields. The reads need
 * ApplicationContextGetter to already hold the Application.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.utils.FileUtils.MGJFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * APK 安装信息获取类
 */

public final class ApkCheck {
    private static final String LOG_TAG = "ApkCheck";
    private static final String CHANNEL_LOG_TAG = "Channel";
    private static final String PREFS_FILE = "am_apk_check";
    private static final String KEY_TIME_STAMP = "timestamp";
    private static final String KEY_CRC = "crc";
    /**
     * Default for both stored values; getTimeStamp and getZipCrc turn a real -1 into -2, so a
     * measured value can never be mistaken for "nothing saved".
     */
    private static final long NO_VALUE = -1L;

    /**
     * Cached answer of isApkFirstRun: UNSET until a check succeeds, then FIRST_RUN or
     * NOT_FIRST_RUN for the rest of the process; access is not synchronized.
     */
    private static int apkFirstRunState = -1;
    /**
     * Kept result of getChannel; a null or empty value counts as not yet computed, so the lookup
     * runs again.
     */
    private static String channel = null;
    /**
     * Kept result of getCpsChannel, with the same null-or-empty rule as channel; an empty result
     * is stored but still causes a new read next time.
     */
    private static String cpsChannel = null;

    private static final String CHANNEL_NAME_CACHE_KEY = "am_channel_name_cache";
    private static final String CPS_CHANNEL_NAME_CACHE_KEY = "am_cps_channel_name_cache";
    private static final String APK_LAST_MODIFIED_KEY_PREFIX = "_apk_check_apk_last_modified_";

    private static final int UNSET_FIRST_RUN_STATE = -1;
    private static final int FIRST_RUN_STATE = 1;
    private static final int NOT_FIRST_RUN_STATE = 0;

    /**
     * True when either the stored timestamp or the stored CRC differs from the current APK; on a
     * fresh install both read NO_VALUE, which the two getters never return, so the answer is true.
     */
    private static boolean isModified(Context c, File apkFile, long zipCrc) {
        SharedPreferences prefs = getPreferences(c);
        long timeStamp = prefs.getLong(KEY_TIME_STAMP, NO_VALUE);
        long crc = prefs.getLong(KEY_CRC, NO_VALUE);
        return timeStamp != getTimeStamp(apkFile) || crc != zipCrc;
    }

    /**
     * Any value other than -1 passes through unchanged; -1 becomes -2 so it cannot equal NO_VALUE.
     */
    private static long getTimeStamp(File apkFile) {
        long timeStamp = apkFile.lastModified();
        if (timeStamp == -1L) {
            timeStamp--;
        }
        return timeStamp;
    }

    /**
     * Failures in ZipUtil.getZipCrc propagate as IOException, and isApkFirstRun then reports a
     * first run.
     */
    private static long getZipCrc(File apkFile) throws IOException {
        long computedValue = ZipUtil.getZipCrc(apkFile);

        if (computedValue == -1L) {
            computedValue--;
        }

        return computedValue;
    }

    private static void saveTimeStampAndCrc(Context c, long timeStamp, long crc) {
        SharedPreferences prefs = getPreferences(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_TIME_STAMP, timeStamp);
        editor.putLong(KEY_CRC, crc);
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new values.
        editor.apply();
    }

    private static SharedPreferences getPreferences(Context c) {
        // The mode argument depends on the SDK level: 0 below API 11, and 4 from API 11 on.
        return c.getSharedPreferences(PREFS_FILE, Build.VERSION.SDK_INT < 11 ? 0 : 4);
    }

    /**
     * Computes the answer once per process and then serves it from apkFirstRunState. Any
     * exception, including a null Application, returns true without setting the state, so a later
     * call tries again.
     */
    public static boolean isApkFirstRun() {
        if (apkFirstRunState != UNSET_FIRST_RUN_STATE) {
            MGDebug.debugWithTag(LOG_TAG, "isApkFirstRun memory check, sApkFirstRunState = " + apkFirstRunState);
            return apkFirstRunState == FIRST_RUN_STATE;
        }

        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            String apkPath = context.getApplicationInfo().sourceDir;
            File apkFile = new File(apkPath);
            long zipCrc = getZipCrc(apkFile);
            boolean isModified = isModified(context, apkFile, zipCrc);
            if (isModified) {
                // Saving before returning lets the next process start with the same APK find
                // matching values and report not-first-run.
                saveTimeStampAndCrc(context, getTimeStamp(apkFile), zipCrc);
                apkFirstRunState = FIRST_RUN_STATE;
            } else {
                apkFirstRunState = NOT_FIRST_RUN_STATE;
            }
            MGDebug.debugWithTag(LOG_TAG, "isApkFirstRun isModified = " + isModified +
                    ", sApkFirstRunState = " + apkFirstRunState);
            return isModified;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Finds the first zip entry whose name starts with the prefix tested below and returns
     * everything after its first underscore, or "" when no such entry exists or the APK cannot be
     * opened.
     */
    @SuppressWarnings("FinalizeCalledExplicitly")
    private static String readMgjChannelFromEntry() {
        String splitStr = "_";
        ZipFile zipFile = null;
        String channelString = "";
        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                if (entryName.startsWith("META-INF/mgj")) {
                    channelString = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // For a name "P_a_b" the split gives ["P","a","b"], and the substring after "P_" is "a_b".
        // With no match, "" splits into one element and the result is "". A name ending "P_" also
        // gives one element, because trailing empty parts are dropped.
        String[] channelStringArray = channelString.split(splitStr);
        return (channelStringArray != null && channelStringArray.length >= 2) ?
                channelString.substring(channelStringArray[0].length() + 1) : "";
    }

    @SuppressWarnings("CatchMayIgnoreException")
    private static String readSystemChannel() {
        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            if (context == null) {
                return "";
            }

            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return "";
            }

            if (!"com.brivazo".equals(appInfo.packageName)) {
                return "";
            }

            String channel = MGJFileUtils.readFile("/system/etc/brivazo_channel");
            if (!TextUtils.isEmpty(channel)) {
                // strip the "806" marker from the channel value
                channel = channel.replace("806", "");
            }
            return channel;
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Tries the sources in order and stops at the first non-empty one: the system file, then the
     * APK's trailing comment, then the META-INF entry name. It returns "" when all of them fail.
     */
    private static String readChannel() {
        String channel = readSystemChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = readChannelFromComment();
            if (TextUtils.isEmpty(channel)) {
                channel = readMgjChannelFromEntry();
            }
        }
        return channel;
    }

    /**
     * Decodes two bytes little-endian, so {0x10, 0x00} gives 16. A pair of 0x8000 or above comes
     * out negative.
     */
    private static short stream2Short(byte[] buffer, int index) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(buffer[index]);
        bb.put(buffer[index + 1]);
        return bb.getShort(0);
    }

    /**
     * Expects the last two bytes of the APK to hold a length L, with the text itself in the L
     * bytes just before them. For a 1000-byte file with L = 20, it reads bytes 978 to 997. A
     * negative L, or a file too short to seek into, throws and gives "".
     */
    @SuppressWarnings({"FinalizeCalledExplicitly", "CatchMayIgnoreException"})
    private static String readChannelFromComment() {
        RandomAccessFile raFile = null;
        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            ApplicationInfo appInfo = context.getApplicationInfo();
            File file = new File(appInfo.sourceDir);
            raFile = new RandomAccessFile(file, "r");
            final long fileSize = raFile.length();

            byte[] byteBuffer = new byte[2];
            long position = fileSize - byteBuffer.length;
            raFile.seek(position);
            raFile.readFully(byteBuffer);

            byteBuffer = new byte[stream2Short(byteBuffer, 0)];
            position -= byteBuffer.length;
            raFile.seek(position);
            raFile.readFully(byteBuffer);

            String comment = new String(byteBuffer, "utf-8");
            // When the text carries the CPS marker, the channel is the part before the first "&".
            if (comment.contains("CpsChannel")) {
                comment = comment.split("&")[0];
            }
            return comment;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != raFile) {
                try {
                    raFile.close();
                } catch (Exception e) {
                    Log.i(CHANNEL_LOG_TAG, "zip exception");
                }
            }
        }

        return "";
    }

    /**
     * Reads the same trailing text as readChannelFromComment but keeps the part after the first
     * "&" when the CPS marker is present. If that marker has no "&" after it, index 1 throws and
     * the catch returns "". Without the marker the whole text is returned.
     */
    @SuppressWarnings({"FinalizeCalledExplicitly", "CatchMayIgnoreException"})
    private static String readCpsChannelFromComment() {
        RandomAccessFile raFile = null;
        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            ApplicationInfo appInfo = context.getApplicationInfo();
            File file = new File(appInfo.sourceDir);
            raFile = new RandomAccessFile(file, "r");
            final long fileSize = raFile.length();

            byte[] byteBuffer = new byte[2];
            long position = fileSize - byteBuffer.length;
            raFile.seek(position);
            raFile.readFully(byteBuffer);

            byteBuffer = new byte[stream2Short(byteBuffer, 0)];
            position -= byteBuffer.length;
            raFile.seek(position);
            raFile.readFully(byteBuffer);
            String comment = new String(byteBuffer, "utf-8");
            if (comment.contains("CpsChannel")) {
                comment = comment.split("&")[1];
            }
            return comment;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != raFile) {
                try {
                    raFile.close();
                } catch (Exception e) {
                    Log.i(CHANNEL_LOG_TAG, "zip exception");
                }
            }
        }

        return "";
    }

    /**
     * On an APK first run it always rereads the sources and caches the result. Otherwise it uses
     * the cached value, rereading only when that is empty and saving only a non-empty read. The
     * literal fallback means it never returns empty, so later calls hit the static field.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            MGDebug.debugWithTag(LOG_TAG, "getChannel memory check, sChannel = " + channel);
            return channel;
        }

        String channelValue;
        if (isApkFirstRun()) {
            channelValue = readChannel();
            // Stores even an empty read, which replaces any value left by an earlier APK.
            MGPreferenceManager.getInstance().setString(CHANNEL_NAME_CACHE_KEY, channelValue);
            MGDebug.debugWithTag(LOG_TAG, "getChannel APK first run, readChannel = " + channelValue);
        } else {
            channelValue = MGPreferenceManager.getInstance().getString(CHANNEL_NAME_CACHE_KEY);
            MGDebug.debugWithTag(LOG_TAG, "getChannel read from SP, channel = " + channelValue);
            if (TextUtils.isEmpty(channelValue)) {
                channelValue = readChannel();
                if (!TextUtils.isEmpty(channelValue)) {
                    MGPreferenceManager.getInstance().setString(CHANNEL_NAME_CACHE_KEY, channelValue);
                }
                MGDebug.debugWithTag(LOG_TAG, "getChannel read from SP is empty, readChannel = " + channelValue);
            }
        }

        if (TextUtils.isEmpty(channelValue)) {
            channelValue = "NAXTest";
        }

        channel = channelValue;
        MGDebug.debugWithTag(LOG_TAG, "getChannel return = " + channel);
        Log.i(CHANNEL_LOG_TAG, "get " + "Channel" + " from comment is" + "---->" + "    " + channel);
        return channel;
    }

    /**
     * Returns the second "/"-separated part of the first entry whose name starts with
     * "META-INF/channel". For example, "META-INF/channel_x" gives "channel_x" and
     * "META-INF/channel/abc" gives "channel". No match, or a failed open, gives "".
     */
    @SuppressWarnings("FinalizeCalledExplicitly")
    private static String readChannelFromMetaInfEntry() {
        String splitStr = "/";
        ZipFile zipFile = null;

        String channelString = "";

        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channelString = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] channelStringArray = channelString.split(splitStr);

        return (channelStringArray != null && channelStringArray.length >= 2) ?
                channelStringArray[1] : "";
    }

    /**
     * Uses the trailing-comment value only when it contains lowercase "channel". A value that is
     * empty or lacks it falls back to the META-INF entry name. Unlike getChannel, this method
     * never looks at isApkFirstRun or the preference cache.
     */
    public static String getCpsChannel() {
        if (!TextUtils.isEmpty(cpsChannel)) {
            return cpsChannel;
        }

        String comment = readCpsChannelFromComment();
        Log.i(CHANNEL_LOG_TAG, "get from comment is " + "cps channel" + " is" + "   ---->" + "    " + comment);

        cpsChannel = ((TextUtils.isEmpty(comment) || !comment.contains("channel")) ? readChannelFromMetaInfEntry() : comment);

        Log.i(CHANNEL_LOG_TAG, "cps channel" + " is" + "   ---->" + "    " + cpsChannel);
        return cpsChannel;
    }

}
