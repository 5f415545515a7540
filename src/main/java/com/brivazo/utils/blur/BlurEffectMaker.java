package com.brivazo.utils.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred snapshots for frosted backdrops: three passes of a box blur, which comes close to a gaussian blur.
 */
public class BlurEffectMaker {

    /**
     * Draws the part of view at (x, y) of the given size, scaled down by scale, and blurs it with radius
     * (in pixels of the scaled bitmap). Returns the blurred, scaled-down bitmap.
     */
    public static Bitmap makeBlur(View view, int width, int height, int x, int y, int scale, int radius) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width / scale), Math.max(1, height / scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        canvas.translate(-x, -y);
        view.draw(canvas);
        blur(bitmap, radius);
        return bitmap;
    }

    /** Returns a blurred copy of src. */
    public static Bitmap makeBlur(Bitmap src, float radius) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        blur(bitmap, Math.round(radius));
        return bitmap;
    }

    private static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One box blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + clamp(i, len) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int div = radius * 2 + 1;
            for (int i = 0; i < len; i++) {
                dst[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int out = src[start + clamp(i - radius, len) * step];
                int in = src[start + clamp(i + radius + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
