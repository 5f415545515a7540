/*
 * Hosts one Indicator drawable and plays it. The view registers as the drawable's callback so that
 * invalidateSelf redraws it, fits a centred square drawing area in onSizeChanged, and draws the
 * indicator with that square's corner as origin. show and hide pair the animation with visibility,
 * and detaching from the window also stops it.
 */
package com.bravomex.base.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the ball-spin loading animation of the progress dialog.
 */
public class AVLoadingView extends View {
    private final Indicator indicator = new BallSpinFadeLoaderIndicator();

    public AVLoadingView(Context context) {
        this(context, null);
    }

    public AVLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this callback, invalidateSelf from the indicator would not reach this view.
        indicator.setCallback(this);
    }

    public void show() {
        setVisibility(VISIBLE);
        indicator.start();
    }

    public void hide() {
        indicator.stop();
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Recognising the indicator lets its invalidations redraw this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the side of the largest square inside the padding. For example, 200 by 120 with
        // no padding gives a size of 120, left 40 and top 0.
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        int top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        indicator.setBounds(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        // The indicator draws its frame with the square's top-left corner as origin;
        // restoreToCount then undoes the shift.
        canvas.translate(indicator.getBounds().left, indicator.getBounds().top);
        indicator.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators are ended here so they do not keep running once the view leaves the
        // window.
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
