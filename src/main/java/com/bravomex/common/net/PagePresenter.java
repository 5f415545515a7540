/*
 * Connects a paged list view to an IPageRequest and turns load results into list states. Once the
 * presenter is bound, the list calls refresh, loadPrevious and loadMore, which start first-page or
 * next-page requests; start does the same for the first load. The request reports back through
 * onDataLoaded or onDataLoadFailed, which hide progress and loading and then choose between
 * content, empty view, error view and end of list. Positive request ids are handed to the
 * fragment's queue.
 */
package com.bravomex.common.net;

import android.app.Activity;

import com.bellano.api.RequestTracker;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.PageResp.PageData;
import com.bravomex.common.pagepresenter.PageLoadListener;
import com.bravomex.common.widget.PageRecycleListView;

public class PagePresenter implements PageLoadListener {
    /**
     * Each CODE_ constant equals the number in its name; none of them is read in this class.
     */
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_39 = 39;
    public static final int CODE_40 = 40;
    public static final int CODE_41 = 41;
    public static final int CODE_42 = 42;
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;

    /**
     * When true, start shows the activity's progress dialog before the first request; onDataLoaded
     * and onDataLoadFailed hide it.
     */
    private boolean showProgressOnStart = false;
    protected Activity activity;
    protected BaseFragment fragment;
    protected PageRecycleListView listView;
    /**
     * Passed to showEmptyView and showErrorView; bindView resets it to 0.
     */
    protected int emptyViewType;

    /**
     * Not assigned anywhere in this class; while it is null, each request is skipped and -1
     * reaches addRequestId, which ignores it.
     */
    protected IPageRequest pageRequest;


    public PagePresenter(Activity activity) {
        this.activity = activity;
    }

    public PagePresenter(Activity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public PagePresenter(Activity activity, PageRecycleListView listView) {
        this(activity);
        // Binding here registers the presenter as the list's PageLoadListener, with empty type 0.
        bindView(listView);
    }

    public void bindView(PageRecycleListView listView) {
        this.emptyViewType = 0;
        this.listView = listView;
        // Registering lets the list call refresh, loadPrevious and loadMore on this presenter.
        this.listView.setPageLoadListener(this);
    }

    public void bindViewWithEmptyType(PageRecycleListView listView, int emptyViewType) {
        this.emptyViewType = emptyViewType;
        this.listView = listView;
        this.listView.setPageLoadListener(this);
    }

    public void bindViewAndActivity(Activity activity, PageRecycleListView listView, int emptyViewType) {
        this.activity = activity;
        this.emptyViewType = emptyViewType;
        this.listView = listView;
        this.listView.setPageLoadListener(this);
    }

    public void setResultData(PageData paged) {
        // The request uses this data's next-page mark on the following requestNextPage.
        if (pageRequest != null) {
            pageRequest.setResultData(paged);
        }
    }

    public void start() {
        if (showProgressOnStart){
            showProgress();
        }
        requestFirstPage();
    }

    private void showProgress() {
        // The activity must implement IBaseActivity; a null activity skips the dialog.
        if (activity != null){
            ((IBaseActivity) activity).showProgressDialog();
        }
    }

    private void hideProgress() {
        if (activity != null){
            ((IBaseActivity) activity).hiddenProgressDialog();
        }
    }

    /**
     * 数据加载完成的回调
     */
    public void onDataLoaded(PageData data, boolean isFirst) {
        hideProgress();
        if (listView == null) {

        } else {
            listView.hideLoading();
            // The empty view is hidden first, so an earlier empty state does not stay visible once
            // data arrives.
            listView.showEmptyView(emptyViewType, false);
            // Base PageData never reports empty, so with it only a null page takes this branch.
            // Example: a null first page shows the empty view, while a null later page only marks
            // the list as ended.
            if (data == null || data.isEmptyData()) {
                if (isFirst) {
                    listView.showEmptyView(emptyViewType, true);
                } else {
                    listView.setIsEnd(true);
                }
            } else {
                listView.setIsEnd(data.isEnd());
            }
        }
    }

    /**
     * 数据加载失败的回调
     */
    public void onDataLoadFailed(boolean isFirst, int errCode, String errMsg) {
        hideProgress();
        if (listView == null) {

        } else {
            listView.hideLoading();
            // Every failure is reported to the list as a load-more error.
            listView.loadMoreError(errCode, errMsg);
            // Example: code 0 or 500 shows the error view and the empty view with type -1; codes
            // outside 201 to 599, such as 10002, hide the empty view instead.
            if (errCode == 0 || (errCode > 200 && errCode < 600)) {
                listView.showErrorView(emptyViewType);
                listView.showEmptyView(-1, true);
            }else {
                listView.hideEmptyView();
            }
        }
    }

    /**
     * 加载更多的回调
     */
    @Override
    public void loadMore() {
        // -1 when there is no request object, or when PageRequest refuses because a load is still
        // pending.
        int requestId = -1;
        if (pageRequest != null) {
            requestId = pageRequest.requestNextPage();
        }
        addRequestId(requestId);
    }

    /**
     * 刷新的回调
     */
    @Override
    public void refresh() {
        // refresh and loadPrevious both reload from the first page.
        requestFirstPage();
    }

    /**
     * 上翻的回调
     */
    @Override
    public void loadPrevious() {
        requestFirstPage();
    }

    private void requestFirstPage() {
        int requestId = -1;
        if (pageRequest != null) {
            requestId = pageRequest.request();
        }
        addRequestId(requestId);
    }

    private void addRequestId(int requestId) {
        // Ids are recorded only when a fragment was given and the id is positive; otherwise
        // nothing is queued.
        if (fragment != null) {
            if (requestId > 0 && fragment != null) {
                fragment.addIdToQueue(requestId);
            } else if (requestId > 0 && activity != null) {
                RequestTracker cooper = ((RequestTracker) activity);
                cooper.addIdToQueue(requestId);
            }
        }
    }

    public void setShowProgressOnStart(boolean showProgressOnStart) {
        this.showProgressOnStart = showProgressOnStart;
    }
}
