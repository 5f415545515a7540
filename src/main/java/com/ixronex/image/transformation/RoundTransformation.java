/*
 * Draws the source into a new bitmap of the same size through a clamped shader, first as one
 * rounded rectangle and then as plain squares over each corner that is not to be rounded, so those
 * corners come back square. The key carries the radius and all four flags, so Picasso caches each
 * combination apart.
 */
package com.ixronex.image.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the chosen corners of the picture with the given radius in pixels; the other corners stay square.
 */
public class RoundTransformation implements Transformation {
    private final int mRadius;
    private final boolean mTopLeft;
    private final boolean mTopRight;
    private final boolean mBottomLeft;
    private final boolean mBottomRight;

    /**
     * Rounds all four corners.
     */
    public RoundTransformation(int radius) {
        this(radius, true, true, true, true);
    }

    public RoundTransformation(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        mRadius = radius;
        mTopLeft = topLeft;
        mTopRight = topRight;
        mBottomLeft = bottomLeft;
        mBottomRight = bottomRight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // The same radius is used on both axes, so each corner is a quarter circle; with radius 10
        // each rounded corner cuts into a 10 by 10 px square, which is what the drawRect calls
        // below refill.
        canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, paint);
        // Corners left square are painted over the rounding again.
        if (!mTopLeft) {
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (!mTopRight) {
            canvas.drawRect(w - mRadius, 0, w, mRadius, paint);
        }
        if (!mBottomLeft) {
            canvas.drawRect(0, h - mRadius, mRadius, h, paint);
        }
        if (!mBottomRight) {
            canvas.drawRect(w - mRadius, h - mRadius, w, h, paint);
        }

        // Recycled because a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "round(" + mRadius + "," + mTopLeft + "," + mTopRight + "," + mBottomLeft + "," + mBottomRight + ")";
    }
}
