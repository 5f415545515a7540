/*
 * Shows a paged recommendation list filled by IndexRecommendPresenter. onInitView builds the top
 * bar, list and an empty adapter. onInitData then creates the presenter, binds it to that list and
 * requests the first page. Results come back through onRecommendLoaded, which replaces the adapter
 * data, and onRecommendMoreLoaded, which appends to it. Follow and unfollow intents from the event
 * bus update the adapter's items in place.
 */
package com.bravomex.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.index.adapter.IndexRecommendAdapter;
import com.bravomex.index.data.model.IndexRecommendResult;
import com.bravomex.index.presenter.IndexRecommendPresenter;
import com.squareup.otto.Subscribe;

public class IndexFavRecommendActivity extends BaseActivity implements IRecommendView {
    private TopBar topBar;
    private PageRecycleListView recycleListView;
    private IndexRecommendAdapter adapter;
    private IndexRecommendPresenter presenter;

    /**
     * Returns true so that onReceiveIntent below can receive intents posted on the event bus.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Intents that arrive before onInitView has created the adapter are dropped.
            if (adapter == null) return;
            if ("action_following_user".equals(intent.getAction())
                    || "action_follow_user_cancel".equals(intent.getAction())) {
                // Only follow and unfollow actions are handled here; FollowView applies the intent
                // to adapter.mData and to the adapter itself.
                FollowView.receiveIntent(intent, adapter.mData, adapter, FollowView.TYPE_DEFAULT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.index_fav_recommend_user_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitleColor(Color.parseColor("#333333"));
        topBar.setTitleSize(18);
        topBar.setViewLineVisible(0);
        topBar.setTitle(getString(R.string.index_fav_recommend_user_info));

        recycleListView = (PageRecycleListView) findViewById(R.id.index_fav_recommend_user_listview);
        recycleListView.setLayoutManager(new LinearLayoutManager(this));
        recycleListView.setEnableLoadMore(true);
        recycleListView.setLoadingHeaderEnable(true);
        // The adapter starts with no data; the first page arrives later through onRecommendLoaded.
        adapter = new IndexRecommendAdapter(this, null);
        recycleListView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter = new IndexRecommendPresenter(this, this);
        // This must run after onInitView, because it binds the list created there.
        presenter.bindViewWithEmptyType(recycleListView, 7);
        presenter.loadRecommend();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dialog shown here is hidden only in onRecommendLoaded, before that method checks the
        // result for null.
        showProgressDialog();
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        topBar.setBackBtnFinish(this);
    }

    @Override
    public void onRecommendLoaded(IndexRecommendResult result) {
        hiddenProgressDialog();
        // A null result returns after the dialog is already hidden; a null list leaves the current
        // items as they are.
        if (result == null) return;
        if (result.list != null) {
            adapter.setData(result.list);
        }
    }

    @Override
    public void onRecommendMoreLoaded(IndexRecommendResult result) {
        // Further pages do not touch the progress dialog; a null result or a null list is ignored.
        if (result == null) return;
        if (result.list != null) {
            adapter.addData(result.list);
        }
    }
}
