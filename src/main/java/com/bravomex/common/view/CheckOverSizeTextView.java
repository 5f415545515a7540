/*
 * After every layout, checks whether the text's Layout has more lines than maxLines or ellipsizes
 * its last line. The listener is called only when that answer differs from the previous one, and
 * the first result is always reported.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that tells when its text starts or stops overflowing its line limit.
 */
public class CheckOverSizeTextView extends TextView {

    public interface OnOverSizeChangedListener {
        /**
         * visible: the text is cut (more lines than shown).
         */
        void onChanged(boolean visible);
    }

    private OnOverSizeChangedListener listener;
    /**
     * Boxed so that null means no check has run yet, which makes the first layout report even a
     * false result.
     */
    private Boolean overSize;

    public CheckOverSizeTextView(Context context) {
        super(context);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnOverLineChangedListener(OnOverSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int lines = layout.getLineCount();
        // Either test is enough: a last line that ends in an ellipsis counts as cut even when the
        // line count fits the limit.
        boolean now = lines > getMaxLines() || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
        if (overSize == null || overSize != now) {
            overSize = now;
            if (listener != null) {
                listener.onChanged(now);
            }
        }
    }
}
