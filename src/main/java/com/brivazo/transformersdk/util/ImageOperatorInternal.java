package com.brivazo.transformersdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reading pictures from files: their size, and the picture scaled down to about a given size.
 */
public class ImageOperatorInternal {

    /** Puts width and height of the picture file into wh[0] and wh[1] (0 when it can't be read). */
    public static void getImageDimension(String path, int[] wh) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        wh[0] = Math.max(0, options.outWidth);
        wh[1] = Math.max(0, options.outHeight);
    }

    /** Decodes the file with the largest power-of-two reduction that keeps it at least width x height; null on failure. */
    public static Bitmap getDiskBitmapSync(String path, int width, int height) {
        int[] wh = new int[2];
        getImageDimension(path, wh);
        int sample = 1;
        while (width > 0 && height > 0 && wh[0] / (sample * 2) >= width && wh[1] / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
