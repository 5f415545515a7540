/*
 * Rank list screen that fills a paged list view itself instead of through a fragment. A
 * RankListPresenter is bound to the list and asked to load ranks. Pages come in from outside
 * through the public showRankList and appendRankList. The adapter is built from the first page
 * shown.
 */
package com.bravomex.explore.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.explore.adapter.RankListAdapter;
import com.bravomex.explore.data.RankListResp;
import com.bravomex.explore.presenter.RankListPresenter;

/**
 * 榜单列表
 *
 */
public class RankListAty extends BaseFragmentActivity {
    private TopBar topBar;
    private PageRecycleListView pageListView;
    public RankListPresenter rankListPresenter;
    private RankListAdapter rankListAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_list_default;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate. If the base onCreate runs onInitView or
        // onInitData, both use this presenter and would throw a NullPointerException otherwise.
        rankListPresenter = new RankListPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setBackBtnFinish(this);

        pageListView = (PageRecycleListView) findViewById(R.id.page_list);
        // The list view is bound to the presenter before the layout manager and paging flags are
        // set on it.
        rankListPresenter.bindViewAndActivity(this, pageListView, 35);
        pageListView.setLayoutManager(new LinearLayoutManager(this));
        pageListView.setLoadingHeaderEnable(true);
        pageListView.setEnableLoadMore(true);
    }

    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.rank_list_title));
        rankListPresenter.loadRankList(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showProgressDialog();
    }

    /**
     * The first non-null page creates the adapter and attaches it to the list. Later pages replace
     * the adapter's data. A null page is ignored, and the list keeps what it showed.
     */
    public void showRankList(RankListResp.RankListModel d) {
        if (d != null) {
            if (rankListAdapter == null) {
                rankListAdapter = new RankListAdapter(this, d.list);
                pageListView.setAdapter(rankListAdapter);
            } else {
                rankListAdapter.setData(d.list);
            }
        }
    }

    /**
     * Adds a page after the current data. It is ignored if d is null, or if no page has been shown
     * yet, since there is then no adapter to append to.
     */
    public void appendRankList(RankListResp.RankListModel d) {
        if (rankListAdapter != null && d != null) {
            rankListAdapter.addData(d.list);
        }
    }
}
