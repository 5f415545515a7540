package com.brivazo.base.utils.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * QR code helpers for the share cards (the codes themselves are encoded with zxing in QRCodeImageRequest).
 */
public class QRCodeUtils {

    /**
     * Returns a copy of the QR code with the app icon drawn in its centre, a fifth of its width.
     */
    public static Bitmap addQRCodeLogo(Context ctx, Bitmap src) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Drawable logo = ctx.getPackageManager().getApplicationIcon(ctx.getApplicationInfo());
        int size = width / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        logo.setBounds(left, top, left + size, top + size);
        logo.draw(canvas);
        return result;
    }
}
