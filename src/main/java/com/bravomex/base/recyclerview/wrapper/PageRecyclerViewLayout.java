/*
 * Supplies a RecyclerViewWithLoadingMore as the content view of the EmptyRefreshLayout base and
 * forwards its load-more, listener, adapter and footer calls to that view. The same instance is
 * returned from both createRefreshView and getRefreshView. The forwarding methods rely on
 * createRefreshView having run, since mRefreshContent is assigned nowhere else.
 */
package com.bravomex.base.recyclerview.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bravomex.base.recyclerview.loadmore.ILoadMore;
import com.bravomex.base.recyclerview.loadmore.OnListLoadNextPageListener;
import com.bravomex.base.recyclerview.loadmore.OnRecycleItemClickListener;
import com.bravomex.base.recyclerview.loadmore.RecyclerViewWithLoadingMore;

/**
 * 集成了
 * {@link EmptyRefreshLayout}
 * {@link RecyclerViewWithLoadingMore}
 */

public class PageRecyclerViewLayout extends EmptyRefreshLayout implements ILoadMore {

    /**
     * Has no initializer, so a value assigned while the superclass constructor runs is not reset
     * when this constructor continues.
     */
    protected RecyclerViewWithLoadingMore mRefreshContent;

    public PageRecyclerViewLayout(Context context) {
        // Chains to the two-argument constructor with null attributes, so both paths go through
        // the same superclass setup.
        this(context, null);
    }

    public PageRecyclerViewLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected View createRefreshView() {
        // Keeps the created view in mRefreshContent so the forwarding methods and getRefreshView
        // reach the same instance that is handed to the base class.
        mRefreshContent = generateRecyclerViewWithLoadingMore();
        return mRefreshContent;
    }

    /**
     * Subclasses can override this to supply a configured or derived RecyclerViewWithLoadingMore;
     * the default is built from this layout's context only.
     */
    protected RecyclerViewWithLoadingMore generateRecyclerViewWithLoadingMore() {
        return new RecyclerViewWithLoadingMore(getContext());
    }
    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mRefreshContent.setShowLoadingForFirstPage(showLoading);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mRefreshContent.setAutoLoadMore(autoLoadMore);
    }

    @Override
    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        mRefreshContent.setScrollListener(listener);
    }

    @Override
    public void setLoadMoreView(View view) {
        mRefreshContent.setLoadMoreView(view);

    }

    @Override
    public void setOnListLoadNextPageListener(OnListLoadNextPageListener listener) {
        mRefreshContent.setOnListLoadNextPageListener(listener);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mRefreshContent.loadMoreFinish(emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mRefreshContent.loadMoreError(errorCode, errorMessage);
    }

    @Override
    public void resetLoadMoreFooter(boolean enable) {
        mRefreshContent.resetLoadMoreFooter(enable);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter goes to the inner load-more RecyclerView, not to this layout.
        mRefreshContent.setAdapter(adapter);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mRefreshContent.setEnableLoadMore(enable);
    }

    @Override
    public void setOnRecycleOnItemListener(OnRecycleItemClickListener listener) {
        mRefreshContent.setOnRecycleOnItemListener(listener);
    }

    @Override
    public void showLoadMoreView(boolean show) {
        mRefreshContent.showLoadMoreView(show);
    }

    @Override
    protected RecyclerView getRefreshView() {
        return mRefreshContent;
    }
}
