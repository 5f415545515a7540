/*
 * Loads typefaces from assets, keyed by path, in one static map guarded by a lock on that map.
 * Each path is created at most once, and a failed load is cached as null. Later calls for that
 * path return null without trying again.
 */
package com.brivazo.uikit.textview.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class MGTypefaceUtils {

    private static final HashMap<String, Typeface> sCachedFonts = new HashMap<String, Typeface>();

    public static Typeface load(AssetManager assets, String fontFilePath) {
        synchronized (sCachedFonts) {
            try {
                if (!sCachedFonts.containsKey(fontFilePath)) {
                    final Typeface typeface = Typeface.createFromAsset(assets, fontFilePath);
                    sCachedFonts.put(fontFilePath, typeface);
                    return typeface;
                }
            } catch (final Exception e) {
                Log.w("MGTypefaceUtils", "Can't create asset from " + fontFilePath +
                        ". Make sure you have passed in the correct path and file name.", e);
                sCachedFonts.put(fontFilePath, null);
                return null;
            }

            return sCachedFonts.get(fontFilePath);
        }
    }

}
