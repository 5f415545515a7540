package com.brivazo.base.view.vedio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal volume bar: progress 0..100 of its width is filled.
 */
public class VolumnView extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public VolumnView(Context context) {
        this(context, null);
    }

    public VolumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.GRAY);
        mFgPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mFgPaint);
    }
}
