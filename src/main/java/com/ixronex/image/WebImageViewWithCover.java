/*
 * Draws a cover drawable over the loaded image, stretched to the view's measured size on every
 * draw. The cover comes from the cover XML attribute or from setCover, and a shared transparent
 * ColorDrawable stands in when none is set in code.
 */
package com.ixronex.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class WebImageViewWithCover extends WebImageView{

    /**
     * One transparent drawable shared by every instance. Its bounds are reset before each draw.
     */
    private static final Drawable mBlankCover = new ColorDrawable(Color.argb(0, 0, 0, 0));

    public WebImageViewWithCover(Context context) {
        this(context, null);
    }

    private Drawable mCover;

    public WebImageViewWithCover(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attrs, the cover is whatever the attribute gives, which is null if the attribute is
        // absent, and onDraw then draws nothing over the image.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebImageViewWithCover);
            mCover = a.getDrawable(R.styleable.WebImageViewWithCover_cover);
            a.recycle();
        } else {
            mCover = mBlankCover;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCover != null) {
            // The bounds are set on every draw, so the cover follows size changes.
            mCover.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mCover.draw(canvas);
        }
    }

    public final void setCover(Drawable d) {
        if (d == null) {
            mCover = mBlankCover;
        } else {
            mCover = d;
        }

        postInvalidate();
    }

    public final void setCover(int resId) {
        // A negative id selects the blank cover. postInvalidate queues a redraw and may be called
        // off the UI thread.
        if (resId < 0) {
            mCover = mBlankCover;
        } else {
            mCover =  getResources().getDrawable(resId);
        }

        postInvalidate();
    }
}
