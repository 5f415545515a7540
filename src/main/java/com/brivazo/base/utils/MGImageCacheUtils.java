package com.brivazo.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravomex.base.utils.EncryptMD5Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps kept as PNG files in the app's files dir, one file per url.
 */
public class MGImageCacheUtils {
    private static final String DIR = "mg_image_cache";

    private static File fileOf(Context ctx, String url) {
        File dir = new File(ctx.getFilesDir(), DIR);
        dir.mkdirs();
        return new File(dir, EncryptMD5Tools.md5(url));
    }

    public static boolean isBitmapExist(Context ctx, String url) {
        return url != null && fileOf(ctx, url).exists();
    }

    public static Bitmap readBitmap(Context ctx, String url) {
        File file = fileOf(ctx, url);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static boolean writeBitmap(Context ctx, String url, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(ctx, url));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void deleteBitmapFromCash(Context ctx, String url) {
        fileOf(ctx, url).delete();
    }
}
