/*
 * Computes an image file's average colour from a downsampled decode and returns it as an r,g,b
 * string.
 */
package com.bravomex.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

public class BitmapPaletteUtils {

    /**
     * The image's average colour as "r,g,b" (e.g. "120,80,64"), read from a small decode of the file;
     * null when the file cannot be decoded.
     */
    public static String getBgRGB(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so the sample size can be chosen without
        // loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample while both sides stay at least 64 px after halving. For example,
        // 1000x800 stops at sample 8 (1000/16 is 62), which decodes to about 125x100.
        while (options.outWidth / (sample * 2) >= 64 && options.outHeight / (sample * 2) >= 64) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        long r = 0, g = 0, b = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            r += Color.red(pixel);
            g += Color.green(pixel);
            b += Color.blue(pixel);
        }
        bitmap.recycle();
        // The channel averages are truncated by integer division, and Math.max keeps the divisor
        // at 1 or more.
        int count = Math.max(pixels.length, 1);
        return (r / count) + "," + (g / count) + "," + (b / count);
    }
}
