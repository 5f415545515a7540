/*
 * Keeps ints in one private preferences file; a missing key reads as 0. putInt uses apply, so
 * later reads in the process see the value at once while the disk write happens in the background.
 */
package com.brivazo.mwpsdk.util;

import android.content.Context;

/**
 * The SDK's own preferences file.
 */
public final class PreferencesUtils {
    private static final String NAME = "mwp_sdk_preferences";

    private PreferencesUtils() {
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
