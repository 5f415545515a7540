/*
 * Implements pull-down-to-refresh by shifting the header and the content by a shared vertical
 * offset, mOffset, and re-laying them out rather than scrolling. Touch handling intercepts a
 * downward drag once the content is at its top, then grows the offset at half the finger's
 * movement. Releasing at or past the header height starts a refresh; a shorter pull animates back
 * to zero. Animations run through a Scroller polled in computeScroll, and every offset change
 * requests a layout, in which onLayout places the header just above the content's shifted top.
 */
package com.bravomex.base.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;

/**
 * Pull-down-to-refresh container: pulling the content down past the header height and letting go
 * starts a refresh; refreshOver() ends it. The content is the first child (or the view a subclass
 * adds with setRefreshContent).
 */
public class RefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        /**
         * percentage: how far the header has been pulled out, 1.0 = fully.
         */
        void onPullDown(float percentage);

        void onRefresh();

        void onRefreshOver(Object obj);
    }

    private final View mHeader;
    /**
     * 56dp in pixels, e.g. 168 px at density 3.0; it is both the header's height and the pull
     * distance that triggers a refresh.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private View mContent;
    private OnRefreshListener mListener;
    private boolean mEnabled = true;
    /**
     * True from startRefresh until refreshOver; while set, new pulls are neither intercepted nor
     * followed.
     */
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    /**
     * Current downward shift of the header and the children in pixels; 0 means the header sits
     * fully hidden above the top.
     */
    private int mOffset;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        int size = mHeaderHeight / 2;
        header.addView(progress, new LinearLayout.LayoutParams(size, size));
        mHeader = header;
        // The header stays a child for the layout's whole life, and the inflate, measure and
        // layout passes tell it apart from the other children by identity.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    /**
     * Makes view the pulled content (for subclasses that build it in code).
     */
    protected void setRefreshContent(View view) {
        mContent = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Content set by setRefreshContent wins; otherwise the first inflated child that is not
        // the header becomes the content.
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeader) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
    }

    protected View getRefreshView() {
        return mContent;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * False turns pulling off.
     */
    public void setLoadingHeaderEnable(boolean enable) {
        mEnabled = enable;
    }

    /**
     * Ends the refresh: hides the header and hands obj to onRefreshOver.
     */
    public void refreshOver(Object obj) {
        mRefreshing = false;
        scrollOffsetTo(0);
        if (mListener != null) {
            mListener.onRefreshOver(obj);
        }
    }

    /**
     * True when the content cannot scroll further up, so a pull moves the whole content.
     */
    protected boolean childIsOnTop() {
        View view = getRefreshView();
        // canScrollVertically(-1) is true while the view can still scroll up; with no view the
        // layout counts as at the top.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * Shows the header and starts a refresh as if the user had pulled.
     */
    protected void startRefresh() {
        mRefreshing = true;
        // Animates to exactly the header height, so the header stays fully visible for the whole
        // refresh.
        scrollOffsetTo(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pulling turned off or no content, touches always pass through to the children.
        if (!mEnabled || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both anchors reset on each new gesture: mDownY measures the slop from the first
                // touch, and mLastY measures each move's delta.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // The drag is taken only when moving down by more than the touch slop while the
                // content cannot scroll up, so upward drags and scrolls inside the list reach the
                // child. Setting mLastY here starts the offset from the point of interception,
                // which avoids a jump by the slop distance.
                if (!mRefreshing && dy > mTouchSlop && childIsOnTop()) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                // Up and cancel end the gesture, so the next gesture has to pass the checks again.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnabled || mContent == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing) {
                    // During a refresh the header stays fixed and the move is declined.
                    return false;
                }
                // the content follows the finger at half speed
                int offset = Math.max(0, mOffset + (int) ((ev.getY() - mLastY) / 2));
                // For example, mOffset 40 and a 30 px move down give 40 + 15 = 55. An upward move
                // reduces the offset, but Math.max keeps it at 0 or above. Advancing mLastY makes
                // each move add only its own delta.
                mLastY = ev.getY();
                setOffset(offset);
                if (mListener != null) {
                    // The reported value is clamped at 1.0: with a header height of 168, an offset
                    // of 84 reports 0.5 and any offset past 168 reports 1.0.
                    mListener.onPullDown(Math.min(1f, offset / (float) mHeaderHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (!mRefreshing) {
                    // Releasing at or beyond the header height starts the refresh; a shorter pull
                    // springs back to 0.
                    if (mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        scrollOffsetTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void scrollOffsetTo(int target) {
        // Stops any running animation first, so the new one starts from the current offset rather
        // than from an old animation's end.
        mScroller.forceFinished(true);
        mScroller.startScroll(0, mOffset, 0, target - mOffset, 250);
        // This invalidation makes computeScroll run on the next frame, which applies the animated
        // offset.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, which stops the repost
        // loop.
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // The children are moved by a new layout, not by scrolling, so every offset change needs
        // one.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The header always gets the full width and exactly the header height, whatever the
        // layout's padding.
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The header's bottom edge follows the offset: at offset 0 it spans -168 to 0 and is off
        // screen, and at 168 it spans 0 to 168.
        mHeader.layout(0, mOffset - mHeaderHeight, width, mOffset);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                // Every non-header child is shifted below the top padding by the same offset, so
                // it moves together with the header.
                int top = getPaddingTop() + mOffset;
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
