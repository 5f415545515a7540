/*
 * Connects a pull-to-refresh list to a page-loading presenter. Pull-down and next-page callbacks
 * record which kind of load is running in mIsDoRefresh and forward the request to the
 * PageLoadListener. The presenter answers through the IPageView methods: setIsEnd picks a
 * loadMoreFinish call after a 200 ms delay, and the empty and error views are set up through
 * EmptyViewHelper. Load-more is requested only after the first refresh has finished and while
 * mIsEnd is false.
 */
package com.bravomex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bravomex.base.recyclerview.SupperRecyclerView;
import com.bravomex.base.recyclerview.loadmore.OnListLoadNextPageListener;
import com.bravomex.base.recyclerview.loadmore.RecyclerViewAdapterWithLoadingFooter;
import com.bravomex.base.refreshlayout.RefreshLayout;
import com.bravomex.common.pagepresenter.IPageView;
import com.bravomex.common.pagepresenter.PageLoadListener;

public class PageRecycleListView extends SupperRecyclerView implements IPageView {

    /**
     * Receives the refresh and loadMore requests; both listeners skip the call while it is null.
     */
    private PageLoadListener mPageLoadListener;
    /**
     * Stays true until the first onRefreshOver, and while it is true next-page callbacks request
     * nothing.
     */
    private boolean mIsFirstLoadData = true;
    /**
     * Last loadType passed to showEmptyView; getCurrentType returns it.
     */
    private int mCurrentType = 0;
    /**
     * When false, an end state always finishes with loadMoreFinish(false, false), whatever load
     * caused it.
     */
    private boolean mNeedEndFootView = true;
    private boolean mIsDoRefresh = true;      //true : call refresh false: call more
    /**
     * Starts true, so no loadMore is requested until the presenter reports more data through
     * setIsEnd(false) or loadMoreError.
     */
    private boolean mIsEnd = true;
    private boolean mNeedFullEnd = false;

    public PageRecycleListView(Context context) {
        super(context);
        init();
    }

    public PageRecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setNeedEndFootView(boolean needEndFootView) {
        this.mNeedEndFootView = needEndFootView;
    }

    private void init() {
        setOnRefreshListener(new RefreshListener(this));
        setOnListLoadNextPageListener(new LoadMoreListener(this));
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /*
    * 最后一项完整可见时，结束时不显示 footview
    * */
    public void setNeedFullEnd(boolean needFullEnd) {
        this.mNeedFullEnd = needFullEnd;
    }

    @Override
    public void setIsEnd(final boolean isEnd) {
        // The delayed task below reads this field 200 ms later, not the argument, so a later
        // setIsEnd or loadMoreError in that window decides which finish call runs.
        this.mIsEnd = isEnd;
        //延时处理 end 状态
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // There are four outcomes: more data gives (true, false); end with
                // mNeedEndFootView false gives (false, false); end after a load-more gives (false,
                // true); end after a refresh goes through the whole-list check.
                if (mIsEnd) {
                    if (mNeedEndFootView) {
                        if (mIsDoRefresh) {
                            try {
                                //直接end，footview不显示
                                if (mNeedFullEnd) {
                                    // When the last data item's view is laid out and its bottom is
                                    // not below the list's bottom, the list ends without the end
                                    // footer. Any exception in this block leaves the footer state
                                    // unchanged.
                                    int cid = ((RecyclerViewAdapterWithLoadingFooter) getRefreshView().getAdapter()).getInnerItemCount();
                                    // getInnerItemCount counts data items only, so cid - 1 is the
                                    // last data position; with 3 items, position 2 is checked. A
                                    // null view, as when that row is not laid out, falls through
                                    // to loadMoreFinish(false, true).
                                    View view = getLayoutManager().findViewByPosition(cid - 1);
                                    if (view != null && view.getBottom() <= getRefreshView().getHeight()) {
                                        loadMoreFinish(false, false);
                                        return;
                                    }
                                }
                                loadMoreFinish(false, true);
                            } catch (Exception e) {
                            }
                        } else {
                            loadMoreFinish(false, true);
                        }
                    } else {
                        loadMoreFinish(false, false);
                    }
                } else {
                    loadMoreFinish(true, false);
                }
            }
        }, 200);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // Clearing mIsEnd lets the next onLoadNextPage request loadMore again, and makes any
        // pending setIsEnd task take the not-end branch.
        mIsEnd = false;
        loadMoreFinish(true, true);
        super.loadMoreError(errorCode, errorMessage);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        refreshOver(null);
    }

    @Override
    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.mPageLoadListener = pageLoadListener;
    }

    @Override
    public void showEmptyView(int loadType, boolean isShow) {
        mCurrentType = loadType;
        // The helper is configured for every type before visibility is decided.
        EmptyViewHelper.setEmptyView(loadType, this, mPageLoadListener);
        // Type -1 with isShow shows the empty view only when the adapter holds no data items; if
        // reading the count throws, the catch shows it anyway.
        if (loadType == -1) {
            if (isShow) {
                try {
                    int items = ((RecyclerViewAdapterWithLoadingFooter) getRefreshView().getAdapter()).getInnerItemCount();
                    if (items <= 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                } catch (Exception e) {
                    if (isShow) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                }
            } else {
                hideEmptyView();
            }
        } else {
            if (isShow) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    @Override
    public void showErrorView(int errorCode) {
        EmptyViewHelper.setErrorView(errorCode, this, mPageLoadListener);
    }

    @Override
    public void setEmptyBtn(String emptyMsg, String btnName) {
        EmptyViewHelper.setEmptyBtn(this, emptyMsg, btnName);
    }

    static class RefreshListener implements RefreshLayout.OnRefreshListener {

        private PageRecycleListView mView;

        public RefreshListener(PageRecycleListView view) {
            this.mView = view;
        }

        @Override
        public void onPullDown(float percentage) {

        }

        @Override
        public void onRefresh() {
            // Marks the load as a refresh, so a following setIsEnd runs the whole-list check.
            mView.mIsDoRefresh = true;
            if (mView.mPageLoadListener != null) {
                mView.mPageLoadListener.refresh();
            }
        }

        @Override
        public void onRefreshOver(Object obj) {
            // Only after this do next-page callbacks reach loadMore.
            mView.mIsFirstLoadData = false;
        }
    }

    static class LoadMoreListener implements OnListLoadNextPageListener {

        private PageRecycleListView mView;

        public LoadMoreListener(PageRecycleListView view) {
            mView = view;
        }

        @Override
        public void onLoadNextPage(View view) {
            // Set even when the request below is skipped, so a following setIsEnd treats the load
            // as a load-more.
            mView.mIsDoRefresh = false;
            if (mView.mPageLoadListener != null && !mView.mIsFirstLoadData && !mView.mIsEnd) {
                mView.mPageLoadListener.loadMore();
            }
        }
    }
}
