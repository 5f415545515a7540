/*
 * Darkens the image while pressed by setting a translucent black SRC_ATOP color filter on each
 * pressed state change and clearing it when the press ends.
 */
package com.bravomex.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that darkens while pressed.
 */
public class Click2DarkImage extends ImageView {

    public Click2DarkImage(Context context) {
        super(context);
    }

    public Click2DarkImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Click2DarkImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Clearing removes any filter, including one set by a caller, after the first press.
            clearColorFilter();
        }
    }
}
