/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed getters and
 * setters. For missing keys, getters without a default return an empty string, 0 or 0L. Every
 * setter and remove writes with apply, so the new value is visible in memory at once but reaches
 * disk asynchronously.
 */
package com.bravomex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixronex.utils.ApplicationContextGetter;

/**
 * The app's settings store: one SharedPreferences file, plain values.
 */
public class PreferenceManager {
    public static final String PREFERENCE_NAME = "ids_preference";
    private static PreferenceManager instance;
    private final SharedPreferences sp;

    private PreferenceManager() {
        // The file is opened through the application object rather than an activity, so the
        // instance is not tied to any screen.
        sp = ApplicationContextGetter.getInstance().getApplication()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
