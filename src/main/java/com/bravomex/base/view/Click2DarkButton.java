/*
 * Darkens the button's background while it is pressed: each drawable state change checks the
 * pressed state and sets or clears a color filter on the background drawable.
 */
package com.bravomex.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose background darkens while pressed.
 */
public class Click2DarkButton extends Button {

    public Click2DarkButton(Context context) {
        super(context);
    }

    public Click2DarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Click2DarkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        if (background != null) {
            if (isPressed()) {
                // 0x33000000 is black at about 20% alpha, and SRC_ATOP paints it only over pixels
                // the background already draws, so transparent areas stay clear.
                background.setColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
            } else {
                background.clearColorFilter();
            }
        }
    }
}
