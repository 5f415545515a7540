/*
 * Measures the full text, then after layout decides whether to show the toggle and clip to
 * mMaxCollapsedLines. The constructor runs the subclass hooks in the order layout, views,
 * listeners. findViews must set mTvContent and mTvExpandCollapse, and subclass fields are not yet
 * initialized when these hooks run.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most a few lines until its toggle is tapped. Subclasses inflate the layout
 * and find the text and toggle views; the toggle shows only when the text is longer.
 */
public abstract class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    protected TextView mTvContent;
    protected TextView mTvExpandCollapse;
    protected boolean mCollapsed = true;
    /**
     * Takes effect on the next setText or toggle; the current text is not clipped again when this
     * changes.
     */
    private int mMaxCollapsedLines = 8;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setViewLayout();
        findViews();
        setListeners();
    }

    protected abstract void setViewLayout();

    protected abstract void findViews();

    protected abstract void setListeners();

    /**
     * Updates the toggle's look to mCollapsed.
     */
    protected abstract void setDrawbleAndText();

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        mMaxCollapsedLines = maxCollapsedLines;
    }

    public void setText(CharSequence text) {
        // Lifting the limit first lets the line count reflect the whole text. Posting waits for
        // the layout that produces that count.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvContent.setText(text);
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                applyLines();
            }
        });
    }

    private void applyLines() {
        boolean overflow = mTvContent.getLineCount() > mMaxCollapsedLines;
        mTvExpandCollapse.setVisibility(overflow ? VISIBLE : GONE);
        // Example: with a limit of 8, a 12-line text shows the toggle and is clipped to 8 while
        // collapsed; a 5-line text hides the toggle and shows everything.
        mTvContent.setMaxLines(overflow && mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvExpandCollapse) {
            mCollapsed = !mCollapsed;
            mTvContent.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
            setDrawbleAndText();
        }
    }
}
