/*
 * Draws the list's load-more footer as a centred row of a spinner and a grey text, driven by the
 * LoadMoreUIHandler callbacks. The footer starts hidden. A load start shows the spinner with the
 * loading text, and an error shows the message alone. A finish either shows the end-of-list text
 * or hides the footer, and a stop hides it.
 */
package com.bravomex.base.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravomex.base.R;
import com.bravomex.base.recyclerview.loadmore.ILoadMore;
import com.bravomex.base.recyclerview.loadmore.LoadMoreUIHandler;

/**
 * The list's default load-more footer: a spinner with "loading", or the end or error text.
 */
public class SimpleLoadingFooter extends LinearLayout implements LoadMoreUIHandler {
    private final ProgressBar progressBar;
    private final TextView textView;

    public SimpleLoadingFooter(Context context) {
        this(context, null);
    }

    public SimpleLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels, e.g. 36 px at density 3.0; it sets the vertical padding, and
        // the spinner size and the text's left gap are derived from it.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        // The spinner is 24dp square, e.g. 72 px at density 3.0, and the gap before the text below
        // is 6dp.
        int size = padding * 2;
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
        // Hidden until the first onLoadMoreStart, so an idle list shows no footer.
        setVisibility(GONE);
    }

    @Override
    public void onLoadMoreStart(ILoadMore loadMore) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.list_footer_loading);
    }

    @Override
    public void onLoadMoreError(ILoadMore loadMore, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        // Only the message is shown for an error; the next onLoadMoreStart brings the spinner
        // back.
        progressBar.setVisibility(GONE);
        textView.setText(errorMessage);
    }

    /**
     * As the list calls it: (false, true) is the end with the end text shown; any other pair hides
     * the footer until the next load starts.
     */
    @Override
    public void onLoadMoreFinish(ILoadMore loadMore, boolean isDataEmpty, boolean terminated) {
        progressBar.setVisibility(GONE);
        if (terminated && !isDataEmpty) {
            setVisibility(VISIBLE);
            textView.setText(R.string.list_footer_no_more);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onLoadMoreStopped(ILoadMore loadMore) {
        setVisibility(GONE);
    }
}
