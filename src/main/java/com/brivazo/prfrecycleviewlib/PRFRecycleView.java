package com.brivazo.prfrecycleviewlib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.pullrefreshlayout.ILoadingLayout;
import com.pullrefreshlayout.RefreshLayout;

/**
 * A pull-to-refresh RecyclerView: the list (mRecyclerView) under a refresh header; its adapter is
 * wrapped for header and footer views, and an empty view can stand in for the list.
 */
public class PRFRecycleView extends RefreshLayout {
    protected RecyclerView mRecyclerView;
    /** Whether the list shows a loading footer; subclasses add it in dealWithLoadingFooter. */
    protected boolean mIsLoadingFooterUsed;
    private View mEmptyView;

    public PRFRecycleView(Context context) {
        super(context);
    }

    public PRFRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRFRecycleView(Context context, AttributeSet attrs, ILoadingLayout loadingLayout) {
        super(context, attrs, loadingLayout);
    }

    public PRFRecycleView(Context context, ILoadingLayout loadingLayout) {
        super(context, loadingLayout);
    }

    /** loadId: layout of the refresh header, shown as it is while pulled and refreshing. */
    public PRFRecycleView(Context context, int loadId) {
        super(context, new LayoutLoadingLayout(context, loadId));
    }

    @Override
    protected View createRefreshView() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return mRecyclerView;
    }

    public RecyclerView getRefreshView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        dealWithLoadingFooter();
    }

    /** Called after a new adapter is set. */
    protected void dealWithLoadingFooter() {
    }

    /** Shows emptyView in place of the list. */
    protected void addEmptyView(View emptyView) {
        removeEmptyView();
        mEmptyView = emptyView;
        mRecyclerView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected void removeEmptyView() {
        if (mEmptyView != null) {
            removeView(mEmptyView);
            mEmptyView = null;
        }
        mRecyclerView.setVisibility(VISIBLE);
    }

    private static class LayoutLoadingLayout implements ILoadingLayout {
        private final View mView;

        LayoutLoadingLayout(Context context, int layoutId) {
            mView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void onPull(float distance, int refreshSize) {
        }

        @Override
        public void onRefreshing() {
        }

        @Override
        public void onReset() {
        }
    }
}
