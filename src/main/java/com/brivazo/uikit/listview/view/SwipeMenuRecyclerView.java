/*
 * Tracks one gesture at a time: ACTION_DOWN records the touched row and closes any other open row,
 * a mostly horizontal move past the touch slop is intercepted, and onTouchEvent then scrolls that
 * row's content by the finger's travel. On release the row snaps open or shut through
 * smoothScrollRow, which drives a single Scroller from computeScroll, so only one row animates at
 * once. Rows without menu children never swipe.
 */
package com.brivazo.uikit.listview.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A RecyclerView whose rows slide left to show a menu: a row is a horizontal layout whose first
 * child fills the row and whose other children (the menu buttons) lie beyond its right edge. A row
 * dragged past half its menu opens; one row is open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private OnSwipeListener mOnSwipeListener;
    private Interpolator mOpenInterpolator;
    private Interpolator mCloseInterpolator;
    private Scroller mScroller;
    /**
     * Row under the latest ACTION_DOWN; null when the touch fell between rows.
     */
    private View mTouchRow;
    /**
     * The row left open by the last swipe, closed by the next touch elsewhere.
     */
    private View mOpenRow;
    /**
     * The row that mScroller moves in computeScroll.
     */
    private View mScrollingRow;
    private float mDownX;
    private float mDownY;
    /**
     * Previous x of the drag, so each move scrolls by the step since the last event rather than
     * since the down.
     */
    private float mLastX;
    private boolean mSwiping;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    /**
     * Menu width is the summed width of every child after the first, e.g. buttons of 80 and 100 px
     * give 180; a row that is not a ViewGroup or has only one child gives 0.
     */
    private static int menuWidth(View row) {
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int width = 0;
        for (int i = 1; i < group.getChildCount(); i++) {
            width += group.getChildAt(i).getWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!mSwipeEnable) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                mTouchRow = findChildViewUnder(e.getX(), e.getY());
                // A touch on another row or on empty space (null) closes the open row; a touch on
                // the open row itself leaves it for the drag.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    smoothScrollRow(mOpenRow, 0, mCloseInterpolator);
                    mOpenRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                // Intercepts only a move that is mostly horizontal, beyond the slop, on a row that
                // has a menu; returning true sends the rest of the gesture to onTouchEvent.
                if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)
                        && menuWidth(mTouchRow) > 0) {
                    mSwiping = true;
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeStart(getChildAdapterPosition(mTouchRow));
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSwiping) {
            return super.onTouchEvent(e);
        }
        int menuWidth = menuWidth(mTouchRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX, e.g. scrollX 50, last x 300 and new x 280
                // give 70, then clamped to between 0 and the menu width.
                int x = (int) (mTouchRow.getScrollX() + mLastX - e.getX());
                mTouchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                mLastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu opens, e.g. with a 180 px menu a scrollX of 91 opens and 90
                // closes.
                boolean open = mTouchRow.getScrollX() > menuWidth / 2;
                smoothScrollRow(mTouchRow, open ? menuWidth : 0, open ? mOpenInterpolator : mCloseInterpolator);
                mOpenRow = open ? mTouchRow : null;
                mSwiping = false;
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeEnd(getChildAdapterPosition(mTouchRow));
                }
                return true;
            default:
                // Every other action during a swipe is consumed so the list itself does not
                // scroll.
                return true;
        }
    }

    private void smoothScrollRow(View row, int toX, Interpolator interpolator) {
        // A different row still moving is jumped to its end, since the one Scroller is about to be
        // replaced.
        if (mScrollingRow != null && mScrollingRow != row && !mScroller.isFinished()) {
            mScrollingRow.scrollTo(mScroller.getFinalX(), 0);
        }
        // A new Scroller per animation carries the chosen interpolator; a null interpolator leaves
        // Scroller's default.
        mScroller = new Scroller(getContext(), interpolator);
        mScrollingRow = row;
        mScroller.startScroll(row.getScrollX(), 0, toX - row.getScrollX(), 0, 250);
        // Schedules computeScroll, which steps the row and reposts each frame until the Scroller
        // finishes.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScrollingRow != null && mScroller.computeScrollOffset()) {
            mScrollingRow.scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
