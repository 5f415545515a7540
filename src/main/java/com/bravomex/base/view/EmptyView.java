/*
 * Builds a centred vertical column in code: an icon, a main text, a smaller grey sub-head and a
 * button-like text, added in that order, with spacing derived from screen density. Callers fill in
 * the image, texts and click handling through the getters, and show the sub-head or button
 * themselves.
 */
package com.bravomex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty or error look of a page: an icon, a text, a smaller sub-head and a button, centred.
 * The sub-head and the button start hidden.
 */
public class EmptyView extends LinearLayout {
    private ImageView emptyIcon;
    private TextView emptyText;
    private TextView subHeadView;
    private TextView emptyBtn;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12dp in pixels, truncated: at density 3.0 this is 36 px, giving the sub-head an 18 px
        // top margin and the button 72 px side and 18 px vertical padding.
        int gap = (int) (12 * getResources().getDisplayMetrics().density);
        emptyIcon = new ImageView(context);
        addView(emptyIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyText = newText(context, 15, 0xFF333333, gap);
        subHeadView = newText(context, 13, 0xFF999999, gap / 2);
        subHeadView.setVisibility(GONE);
        emptyBtn = newText(context, 14, 0xFF284179, gap);
        emptyBtn.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
        emptyBtn.setVisibility(GONE);
    }

    /**
     * Each call appends the new text view at the end of the column, so the call order fixes the
     * vertical order.
     */
    private TextView newText(Context context, int sp, int color, int topMargin) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        addView(view, lp);
        return view;
    }

    public ImageView getEmptyIcon() {
        return emptyIcon;
    }

    public TextView getEmptyText() {
        return emptyText;
    }

    public TextView getSubHeadView() {
        return subHeadView;
    }

    public TextView getEmptyBtn() {
        return emptyBtn;
    }
}
