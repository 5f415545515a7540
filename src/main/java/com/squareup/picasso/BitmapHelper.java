package com.squareup.picasso;

import android.graphics.Bitmap;

/**
 * Bitmap creation for the image helpers.
 */
public class BitmapHelper {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
