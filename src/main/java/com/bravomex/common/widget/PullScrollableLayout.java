package com.bravomex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bravomex.base.refreshlayout.RefreshLayout;
import com.bravomex.base.view.EmptyView;
import com.bravomex.base.view.scrollablelayout.ScrollableLayout;

/**
 * Pull-to-refresh around a ScrollableLayout: pulls only while its header is fully shown and its list
 * is at the top. The XML children are either one ScrollableLayout or the ScrollableLayout's own
 * children (header first, then tabs and pages), which are then put into one. showErrorView() lays a
 * network-error view over it; tapping that view refreshes.
 */
public class PullScrollableLayout extends RefreshLayout {
    private EmptyView errorView;

    public PullScrollableLayout(Context context) {
        super(context);
    }

    public PullScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // child 0 is the refresh header added by RefreshLayout
        if (!(getChildCount() == 2 && getChildAt(1) instanceof ScrollableLayout)) {
            ScrollableLayout scrollableLayout = new ScrollableLayout(getContext());
            while (getChildCount() > 1) {
                View child = getChildAt(1);
                removeViewAt(1);
                scrollableLayout.addView(child);
            }
            addView(scrollableLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        super.onFinishInflate();
        errorView = new EmptyView(getContext());
        errorView.setBackgroundColor(0xFFFFFFFF);
        errorView.setVisibility(GONE);
        EmptyViewHelper.setErrorView(29, errorView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ScrollableLayout getRefreshView() {
        return (ScrollableLayout) super.getRefreshView();
    }

    @Override
    protected boolean childIsOnTop() {
        return errorView.getVisibility() == VISIBLE || getRefreshView().isCanPullToRefresh();
    }

    public void showErrorView() {
        errorView.setVisibility(VISIBLE);
    }

    public void hideErrorView() {
        errorView.setVisibility(GONE);
    }
}
