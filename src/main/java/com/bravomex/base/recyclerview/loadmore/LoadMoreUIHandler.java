package com.bravomex.base.recyclerview.loadmore;

/**
 * the core of loading more list, you should use this interface to implement your loading more list.
 */
public interface LoadMoreUIHandler {
    /**
     * Implemented by the footer view; the list calls these to show its loading state.
     */
    void onLoadMoreStart(ILoadMore loadMore);

    void onLoadMoreError(ILoadMore loadMore, int errorCode, String errorMessage);

    void onLoadMoreFinish(ILoadMore loadMore, boolean isDataEmpty, boolean terminated);

    void onLoadMoreStopped(ILoadMore loadMore);
}
