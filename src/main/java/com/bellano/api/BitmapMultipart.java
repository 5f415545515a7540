package com.bellano.api;

import android.graphics.Bitmap;

/**
 * One image part of a multipart upload: form field name, file name and the image.
 */
public class BitmapMultipart {
    public final String name;
    public final String fileName;
    public final Bitmap bitmap;

    public BitmapMultipart(String name, String fileName, Bitmap bitmap) {
        this.name = name;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }
}
