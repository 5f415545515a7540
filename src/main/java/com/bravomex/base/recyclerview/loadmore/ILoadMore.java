package com.bravomex.base.recyclerview.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * the core of loading more list, you should use this interface to implement your loading more list.
 */
public interface ILoadMore {

    /**
     * Lets a request start on reaching the end while the list is still empty.
     */
    void setShowLoadingForFirstPage(boolean showLoading);

    /**
     * Must be called after each page request ends, or no later request starts.
     */
    void loadMoreFinish(boolean isEmpty, boolean terminated);

    void loadMoreError(int errorCode, String errorMessage);

    void setAdapter(RecyclerView.Adapter adapter);

    void setAutoLoadMore(boolean autoLoadMore);

    void setScrollListener(RecyclerView.OnScrollListener listener);

    void setOnListLoadNextPageListener(OnListLoadNextPageListener listener);

    /**
     * customize your loading more view
     */
    void setLoadMoreView(View customFooterView);

    void setEnableLoadMore(boolean enable);

    void showLoadMoreView(boolean visible);

    void setOnRecycleOnItemListener(OnRecycleItemClickListener listener);

    /**
     * Clears loading and end state, then enables or disables the footer.
     */
    void resetLoadMoreFooter(boolean enableLoadMore);
}
