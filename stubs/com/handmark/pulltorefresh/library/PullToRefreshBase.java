// Stand-in for the pull-to-refresh library's com.handmark.pulltorefresh.library.PullToRefreshBase (a fork
// no registry serves). A vertical LinearLayout: header, the refreshable view in a FrameLayout, footer.
// Header and footer sit outside the visible area (negative padding) and come into view by scrolling
// this layout, as in the library: pulling past the header size and letting go starts a refresh.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean showHeader() {
            return this != DISABLED;
        }

        boolean showFooter() {
            return this == BOTH;
        }
    }

    public enum AnimationStyle { BRIVAZO }

    public enum LayOrientation { LAYOUT_HORIZONTAL }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How much the finger must travel per pixel of pull. */
    private static final float FRICTION = 2.0f;

    private Mode mMode;
    private final AnimationStyle mStyle;
    private final T mRefreshableView;
    protected final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingSize;
    private final int mTouchSlop;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mLayoutVisibilityChangesEnabled = true;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mFromStart;
    private float mInitialY;
    private ValueAnimator mScrollAnimator;

    /**
     * Unlike the library, which reads the pull mode and animation style from the XML attributes,
     * this stub never looks at attrs for them and always starts with PULL_FROM_START and BRIVAZO;
     * attrs only reaches the LinearLayout and the refreshable view.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.BRIVAZO);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, null, mode, style);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle style) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMode = mode;
        mStyle = style;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
        updateLayoutVisibility(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children given to this layout (e.g. from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(mRefreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public AnimationStyle getAnimationStyle() {
        return mStyle;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    /** Icon, labels and background of the header, the layout that pulling from the start shows. */
    public LoadingLayout getLoadingLayoutProxy() {
        return mHeaderLayout;
    }

    /** Whether a fling past the top or bottom also pulls; flings never pull in this stand-in. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderLayout.reset();
            mFooterLayout.reset();
            smoothScrollTo(0);
        }
    }

    protected final int getHeaderSize() {
        return mLoadingSize;
    }

    /** Header and footer then stay visible whatever the scroll. */
    protected void disableLoadingLayoutVisibilityChanges() {
        mLayoutVisibilityChangesEnabled = false;
    }

    /** Negative values show the header, positive ones the footer. */
    protected final void setHeaderScroll(int value) {
        int max = mLoadingSize * 2;
        value = Math.max(-max, Math.min(max, value));
        updateLayoutVisibility(value);
        scrollTo(0, value);
    }

    protected final void smoothScrollTo(int scrollValue) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void updateLayoutVisibility(int value) {
        if (mLayoutVisibilityChangesEnabled) {
            mHeaderLayout.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            mFooterLayout.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
    }

    private boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - mInitialY);
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (!mBeingDragged) {
                    startDragIfPulled(dy);
                }
                if (mBeingDragged) {
                    int value = mFromStart ? -Math.round(Math.max(dy, 0) / FRICTION)
                            : Math.round(Math.max(-dy, 0) / FRICTION);
                    setHeaderScroll(value);
                    (mFromStart ? mHeaderLayout : mFooterLayout).pulled(Math.abs(value) >= mLoadingSize);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (Math.abs(getScrollY()) >= mLoadingSize) {
                        startRefreshing();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDragIfPulled(float dy) {
        if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
            mBeingDragged = true;
            mFromStart = true;
        } else if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
            mBeingDragged = true;
            mFromStart = false;
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        (mFromStart ? mHeaderLayout : mFooterLayout).refreshing();
        smoothScrollTo(mFromStart ? -mLoadingSize : mLoadingSize);
        if (mOnRefreshListener2 != null) {
            if (mFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
