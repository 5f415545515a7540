package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Public access to the Picasso members that the image helpers use and the library keeps package-private.
 */
public class PicassoHelper {

    /**
     * The bitmap in Picasso's memory cache loaded from this url (in any size or transformation); null if none.
     */
    public static Bitmap getMemoryCacheBitmap(Picasso picasso, String url) {
        String key = findCacheKey(picasso, url);
        return key == null ? null : picasso.quickMemoryCacheCheck(key);
    }

    public static boolean checkIfCached(Picasso picasso, String url) {
        return findCacheKey(picasso, url) != null;
    }

    // Picasso's keys are the url, KEY_SEPARATOR, then the request's options (see LruCache.clearKeyUri).
    private static String findCacheKey(Picasso picasso, String url) {
        LruCache cache = (LruCache) picasso.cache;
        synchronized (cache) {
            for (String key : cache.map.keySet()) {
                if (key.indexOf(Utils.KEY_SEPARATOR) == url.length() && key.startsWith(url)) {
                    return key;
                }
            }
        }
        return null;
    }

    public static boolean isPicassoDrawable(Drawable drawable) {
        return drawable instanceof PicassoDrawable;
    }

    /**
     * Where Picasso got the bitmap of a drawable it set (PicassoDrawable keeps it in a private field).
     */
    public static Picasso.LoadedFrom getLoadedFrom(Drawable drawable) {
        try {
            Field field = PicassoDrawable.class.getDeclaredField("loadedFrom");
            field.setAccessible(true);
            return (Picasso.LoadedFrom) field.get(drawable);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static InputStream newMarkableInputStream(InputStream in) {
        return new MarkableInputStream(in);
    }

    public static long savePosition(InputStream markable, int readLimit) {
        return ((MarkableInputStream) markable).savePosition(readLimit);
    }

    public static void reset(InputStream markable, long token) throws IOException {
        ((MarkableInputStream) markable).reset(token);
    }

    public static void closeQuietly(InputStream in) {
        Utils.closeQuietly(in);
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        return Utils.toByteArray(in);
    }

    public static int getBitmapBytes(Bitmap bitmap) {
        return Utils.getBitmapBytes(bitmap);
    }

    public static int calculateMemoryCacheSize(Context context) {
        return Utils.calculateMemoryCacheSize(context);
    }

    public static BitmapFactory.Options createBitmapOptions(Request data) {
        return RequestHandler.createBitmapOptions(data);
    }

    public static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return RequestHandler.requiresInSampleSize(options);
    }

    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options,
                                             Request request) {
        RequestHandler.calculateInSampleSize(reqWidth, reqHeight, options, request);
    }
}
