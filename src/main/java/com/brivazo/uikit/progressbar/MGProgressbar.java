/*
 * Wraps one indeterminate ProgressBar centred in a FrameLayout; the spinner shows from
 * construction until hideProgress, and the two methods only toggle its visibility.
 */
package com.brivazo.uikit.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A centred spinning progress indicator; showProgress/hideProgress show and hide the spinner.
 */
public class MGProgressbar extends FrameLayout {
    private final ProgressBar mProgressBar;

    public MGProgressbar(Context context) {
        this(context, null);
    }

    public MGProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgress() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        // GONE rather than INVISIBLE, so the spinner takes no space inside the frame.
        mProgressBar.setVisibility(GONE);
    }
}
