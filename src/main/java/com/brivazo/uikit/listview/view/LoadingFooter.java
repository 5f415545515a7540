/*
 * A fixed-height row whose State picks what shows: Normal shows nothing, Loading shows a spinner
 * and a text, and TheEnd shows a text only. setState is the only way the view changes after
 * construction.
 */
package com.brivazo.uikit.listview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row at the end of a list: empty while Normal, a spinner while Loading, a note at TheEnd.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading
    }

    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 48dp in pixels, e.g. 96 px at density 2, which also makes the spinner 48 px square.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(height / 2, height / 2));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        addView(mText);
        // Hides both the spinner and the text from the start.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mText.setVisibility(state == State.Normal ? GONE : VISIBLE);
        // The text is set in every state, though it stays hidden while Normal.
        mText.setText(state == State.Loading ? "加载中..." : "没有更多了");
    }
}
