/*
 * An image view whose height follows its width by a fixed ratio, read from the ratio attribute or
 * set by setRatio. It also greys its image while a clickable view is pressed.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixronex.image.WebImageView;
import com.bravomex.common.R;

/**
 * 等比例图片
 */

public class RatioImageView extends WebImageView {
    /**
     * Width divided by height; 0 turns the ratio off and leaves the height to the parent's spec.
     */
    private float mRatio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.RatioImageView);
        mRatio = arr.getFloat(R.styleable.RatioImageView_ratio, 0);
        arr.recycle();
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (mRatio != 0) {
            // Forces an exact height of width / ratio, so a width of 300 and a ratio of 1.5 give
            // 200. The int cast drops any fraction.
            height = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        } else {
            height = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                // Only a clickable view gets the rest of the gesture, so only it is tinted.
                if (drawable != null && (isClickable() || isLongClickable())) {
                    // mutate() keeps the grey filter off other views that share this drawable's
                    // state.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Both up and cancel clear the tint, so an interrupted press does not leave the image
            // grey.
            case MotionEvent.ACTION_UP:
                Drawable upDrawable = getDrawable();
                if (upDrawable != null) {
                    upDrawable.mutate().clearColorFilter();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
