/*
 * Derives scroll state from touches: a move means touch scrolling, a release starts a fling, and a
 * check repeated every 100 ms turns the state idle once the scroll position stops changing. Scroll
 * changes are forwarded as they happen, along with a bottom-reached report while scrolling down.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scrolling, its state (idle, touch scroll, fling) and reaching the
 * bottom.
 */
public class ListenedScrollView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;
    private static final long IDLE_CHECK_MS = 100;

    public interface OnScrollListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);

        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onBottomArrived();
    }

    private OnScrollListener onScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * The scrollY seen at the previous idle check, which idleCheck compares against.
     */
    private int lastCheckY;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Example: release at y 500; 100 ms later y is 620, so the check repeats; at 200 ms y
            // is still 620, so the state becomes idle.
            if (getScrollY() == lastCheckY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckY = getScrollY();
                postDelayed(this, IDLE_CHECK_MS);
            }
        }
    };

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    private void setScrollState(int state) {
        // The listener hears only real changes, so a run of moves reports touch scrolling once.
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Every release reports fling, even when no scrolling followed, until the first check
            // turns the state idle.
            setScrollState(SCROLL_STATE_FLING);
            lastCheckY = getScrollY();
            // Dropping any pending check first keeps one chain of checks per release.
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, IDLE_CHECK_MS);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        // Fires only on a downward step whose visible bottom reaches or passes the child's bottom
        // edge; scrolling up never fires it.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight() && t > oldt) {
            onScrollListener.onBottomArrived();
        }
    }
}
