/*
 * Helpers for posting images: one checks whether any picked image still lacks a network path, and
 * the others decode a local file into a bitmap scaled down toward 720x960. decodeSampledBitmap
 * first reads only the image bounds. It passes them to calculateInSampleSize, then decodes again
 * with the chosen sample size so the full-size pixels are never loaded.
 */
package com.bravomex.experience.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.experience.data.ImageBean;

import java.util.List;

public class ImgUploadUtils {

    public static boolean hasImageToUpload(List<ImageBean> imageList) {
        if (ArrayUtils.isNullOrEmpty(imageList)) {
            return false;
        }

        for (ImageBean image : imageList) {
            // An image with an empty netPath has no network copy yet, so a single such entry is
            // enough to return true.
            if (TextUtils.isEmpty(image.netPath)) {
                return true;
            }
        }
        return false;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 3000x4000 photo against 720x960 gives round(4.17)=4 for both ratios, so it
        // decodes at 750x1000. An image within both limits keeps a sample size of 1.
        if (height > maxHeight || width > maxWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) maxHeight);
            final int widthRatio = Math.round((float) width / (float) maxWidth);
            // Choose the smallest ratio as inSampleSize value.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 720, 960);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
