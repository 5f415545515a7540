/*
 * Scrolls its own content vertically so the header, the first child, moves out of view before the
 * lists below it scroll. onMeasure sets the range maxY from the header height and extraY;
 * onInterceptTouchEvent takes a vertical drag only while the header can move, onTouchEvent moves
 * the layout and flings on release, and computeScroll runs the fling. The helper's current list
 * decides whether a downward drag belongs to the list or to the header.
 */
package com.bravomex.base.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the content below it
 * (tabs and pages); the content's current list scrolls once the header is gone. setExtralY keeps
 * that many pixels of the header showing.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private ScrollTopListener onTopListener;
    private int extraY;
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Pixels pulled down past the fully shown header in this gesture; reported through onTopMove
     * and reset on down and release.
     */
    private int topPull;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnTopListener(ScrollTopListener listener) {
        this.onTopListener = listener;
    }

    public void setExtralY(int extraY) {
        this.extraY = extraY;
        requestLayout();
    }

    /**
     * True when the header is fully shown and the current list is at its top.
     */
    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && helper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // With a 600 px header and extraY 100, maxY is 500, and a 1000 px tall layout is
            // measured as 1500 px; a 50 px header with extraY 100 gives 0, so there is nothing to
            // scroll.
            maxY = Math.max(0, header.getMeasuredHeight() - extraY);
            // the content gets the whole height once the header has scrolled away
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                topPull = 0;
                // A new touch stops any running fling, so tapping halts the header where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a move past the touch slop and more vertical than horizontal counts, so
                // sideways swipes still reach children.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean up = dy < 0;
                    int scrollY = getScrollY();
                    // up: while the header can still go; down: once the list is at its top
                    if ((up && scrollY < maxY) || (!up && helper.isTop() && (scrollY > 0 || onTopListener != null))) {
                        // At scrollY 0 a downward drag is taken only when a top listener exists to
                        // receive the over-pull; lastY restarts here so the slop distance is not
                        // applied as a jump.
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent and sends children a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // delta is positive for upward finger motion; lastY moves by just the whole pixels
                // used, so fractions carry into the next move.
                int delta = (int) (lastY - ev.getY());
                lastY -= delta;
                // A move past the top pins scrollY at 0 and, with a top listener, adds the whole
                // downward distance to topPull, so delta -30 from scrollY 10 raises it by 30.
                if (getScrollY() + delta < 0) {
                    scrollTo(0, 0);
                    if (onTopListener != null) {
                        topPull = Math.max(0, topPull - delta);
                        onTopListener.onTopMove(topPull);
                    }
                } else {
                    scrollBy(0, delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (topPull > 0 && onTopListener != null) {
                    onTopListener.onTopReleas();
                }
                topPull = 0;
                // Velocity is in pixels per second, capped at the system maximum; its sign is
                // flipped since a downward fling lowers scrollY.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Flings stay within 0..maxY and need more than the minimum fling velocity.
                    scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy, drags and flings all pass through here, so scrollY never leaves 0..maxY.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }
}
