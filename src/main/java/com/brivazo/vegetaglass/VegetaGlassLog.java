package com.brivazo.vegetaglass;

import android.util.Log;

import com.brivazo.utils.VegetaglassConfig;

/**
 * Log output of the collection pipe, written only in debug mode.
 */
class VegetaGlassLog {
    private static final String TAG = "VegetaGlass";

    static void e(String msg) {
        if (VegetaglassConfig.getInstance().debugModeEnable()) {
            Log.e(TAG, msg);
        }
    }
}
