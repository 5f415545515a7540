/*
 * A clickable text span whose text and background colors switch between a normal and a pressed
 * pair depending on mIsPressed, which outside touch handling sets through setPressed before the
 * text is redrawn.
 */
package com.bravomex.base.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TouchableSpan extends ClickableSpan {
    protected int mNormalTextColor;
    protected int mPressedTextColor;
    protected int mNormalBackgroundColor = 0;
    protected int mPressedBackgroundColor;
    public boolean mIsPressed;
    protected boolean mNeedUnderline;
    public Object mObject;

    public TouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor,
                         int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    /**
     * Here the pressed background equals the normal one, so pressing changes only the text color.
     */
    public TouchableSpan(Object object, int normalTextColor, int pressedTextColor, int normalBackgroundColor) {
        mObject = object;
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = normalBackgroundColor;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    public void setNeedUnderline(boolean need) {
        mNeedUnderline = need;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent's link color and underline are applied first and then overwritten, so this
        // span's own colors and underline choice always win.
        super.updateDrawState(ds);
        if (mIsPressed) {
            // A pressed text color of 0 means none was given, so the normal color is kept while
            // pressed.
            if (mPressedTextColor != 0) {
                ds.setColor(mPressedTextColor);
            } else {
                ds.setColor(mNormalTextColor);
            }
            ds.bgColor = mPressedBackgroundColor;
        } else {
            ds.setColor(mNormalTextColor);
            ds.bgColor = mNormalBackgroundColor;
        }
        // Underline is off unless setNeedUnderline(true) was called, because the field defaults to
        // false.
        ds.setUnderlineText(mNeedUnderline);
    }
}
