/*
 * Keeps unsent crash reports in a private SharedPreferences file: each report as Gson JSON under
 * its own key, plus a string set of all keys. Each method is synchronized on the single instance,
 * so the read-modify-write of the key set in save and delete cannot interleave.
 */
package com.brivazo.mgacra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivazo.mgacra.collector.CrashReportData;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * Crash reports that could not be sent yet, kept in SharedPreferences: each report as JSON under its
 * key, and the set of keys.
 */
public class CrashReportFinder {
    private static final String SP_NAME = "mgacra_reports";
    private static final String KEY_SET = "report_keys";
    private static CrashReportFinder sInstance;

    private final SharedPreferences mSp;

    private CrashReportFinder(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CrashReportFinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashReportFinder(context);
        }
        return sInstance;
    }

    public synchronized Set<String> getCrashReportKey() {
        // Copied so the edits below never change the set that SharedPreferences handed out.
        return new HashSet<String>(mSp.getStringSet(KEY_SET, new HashSet<String>()));
    }

    public synchronized CrashReportData getCrashReportDataByKey(String key) {
        String json = mSp.getString(key, null);
        // Null for an unknown key.
        return json == null ? null : new Gson().fromJson(json, CrashReportData.class);
    }

    /** Synchronous: the process may be about to die. */
    public synchronized void saveCrashReportKey(String key, CrashReportData data) {
        Set<String> keys = getCrashReportKey();
        keys.add(key);
        // Report and key set go in one edit, and commit writes before returning.
        mSp.edit().putString(key, new Gson().toJson(data)).putStringSet(KEY_SET, keys).commit();
    }

    public synchronized void deleteKeyFromSp(String key) {
        Set<String> keys = getCrashReportKey();
        keys.remove(key);
        // An unknown key leaves the set as it was, though it is still rewritten.
        mSp.edit().remove(key).putStringSet(KEY_SET, keys).commit();
    }
}
