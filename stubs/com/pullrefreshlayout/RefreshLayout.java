// Stand-in for com.pullrefreshlayout.RefreshLayout (a pull-refresh library no registry serves): a vertical
// LinearLayout of a header (an ILoadingLayout, by default a spinner) above the view that createRefreshView()
// builds. The header sits above the visible area; pulling the content down from its top scrolls it into
// view, and letting go past the header size starts a refresh until refreshOver is called.
package com.pullrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class RefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onPullDown(float distance);

        void onRefresh();

        void onRefreshOver(Object obj);
    }

    private static final float FRICTION = 2.0f;

    private final ILoadingLayout mLoadingLayout;
    private final View mRefreshView;
    private final int mHeaderSize;
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private ValueAnimator mScrollAnimator;

    public RefreshLayout(Context context) {
        this(context, null, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public RefreshLayout(Context context, ILoadingLayout loadingLayout) {
        this(context, null, loadingLayout);
    }

    public RefreshLayout(Context context, AttributeSet attrs, ILoadingLayout loadingLayout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mLoadingLayout = loadingLayout != null ? loadingLayout : new SpinnerLoadingLayout(context);
        mRefreshView = createRefreshView();
        addView(mLoadingLayout.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderSize));
        addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        setPadding(0, -mHeaderSize, 0, 0);
    }

    /** Builds the content view (e.g. a RecyclerView); called once from the constructor. */
    protected abstract View createRefreshView();

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends the refresh; the listener's onRefreshOver gets obj. */
    public void refreshOver(Object obj) {
        mRefreshing = false;
        mLoadingLayout.onReset();
        scrollSmoothlyTo(0);
        if (mListener != null) {
            mListener.onRefreshOver(obj);
        }
    }

    private void scrollSmoothlyTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private boolean isReadyForPull() {
        return !mRefreshing && !mRefreshView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (!mBeingDragged && dy > mTouchSlop && isReadyForPull()) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    float distance = Math.min(Math.max(dy, 0) / FRICTION, mHeaderSize * 2);
                    scrollTo(0, -Math.round(distance));
                    mLoadingLayout.onPull(distance, mHeaderSize);
                    if (mListener != null) {
                        mListener.onPullDown(distance);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (-getScrollY() >= mHeaderSize) {
                        mRefreshing = true;
                        mLoadingLayout.onRefreshing();
                        scrollSmoothlyTo(-mHeaderSize);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        mLoadingLayout.onReset();
                        scrollSmoothlyTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** The header used when none is given: a spinner that shows while refreshing. */
    private static class SpinnerLoadingLayout implements ILoadingLayout {
        private final FrameLayout mView;
        private final ProgressBar mSpinner;

        SpinnerLoadingLayout(Context context) {
            mView = new FrameLayout(context);
            mSpinner = new ProgressBar(context);
            mSpinner.setIndeterminate(true);
            mView.addView(mSpinner, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            onReset();
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void onPull(float distance, int refreshSize) {
            mSpinner.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRefreshing() {
            mSpinner.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReset() {
            mSpinner.setVisibility(View.INVISIBLE);
        }
    }
}
