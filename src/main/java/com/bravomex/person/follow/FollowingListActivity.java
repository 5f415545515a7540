/*
 * Shows the paged list of users a profile follows. The profile comes from the userId query
 * parameter of the launching URI, or is the signed-in user when that parameter is absent. The
 * presenter loads data and calls back through IFollowingView to replace or append rows. Otto
 * events reload the list after login and update follow state of listed rows. Subclasses change
 * mode, title and empty-page type through the protected hooks.
 */
package com.bravomex.person.follow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.follow.adapter.FollowingListAdapter;
import com.bravomex.person.follow.data.FollowingDataModel;
import com.bravomex.person.follow.presenter.FollowListPresenter;
import com.squareup.otto.Subscribe;

public class FollowingListActivity extends BaseFragmentActivity implements IFollowingView {

    protected TopBar topBar;
    protected PageRecycleListView recyclerListView;

    private FollowingListAdapter adapter;
    private String mUserId;

    protected FollowListPresenter presenter;

    @Override protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        if (null != uri) {
            mUserId = uri.getQueryParameter("userId");
        }
    }

    /**
     * Ignored until onInitView has created the adapter; the login and follow checks run
     * independently on the same intent.
     */
    @Subscribe public void onReceiveIntent(Intent intent) {
        if (intent == null || intent.getAction() == null || adapter == null) {
            return;
        }

        if ("action_login".equals(intent.getAction())) {
            presenter.loadFollowList(resolveUserId());
        }

        if ("action_following_user".equals(intent.getAction())
                || "action_follow_user_cancel".equals(intent.getAction())) {
            // Events whose type extra equals 3 are skipped; a missing extra reads as 0 and is
            // handled.
            if (intent.getIntExtra("type", 0) != 3) {
                FollowView.receiveIntent(intent, adapter.mData, adapter, FollowView.TYPE_MINE_FOLLOW);
            }
        }
    }

    @Override protected boolean needEventBus() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate with the subclass's mode already set, so it is ready for
        // any setup the base class runs.
        presenter = new FollowListPresenter(this, this);
        presenter.setFollowerMode(isFollowerMode());

        super.onCreate(savedInstanceState);
    }

    protected boolean isFollowerMode() {
        return false;
    }

    @Override protected int getActivityLayout() {
        return R.layout.mine_following_activity;
    }

    @Override protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.topbar);
        setTitle();
        topBar.onlyLeft(this);

        recyclerListView = (PageRecycleListView) findViewById(R.id.following_list);
        recyclerListView.setLayoutManager(new LinearLayoutManager(this));
        recyclerListView.setLoadingHeaderEnable(true);
        recyclerListView.setEnableLoadMore(true);
        // Starts with no data; showFollowingList fills it later.
        adapter = new FollowingListAdapter(this, null);
        recyclerListView.setAdapter(adapter);

        requestFollowingList();
    }

    protected void requestFollowingList() {
        // The empty-page type differs for own and other profiles; FollowerListActivity overrides
        // this with its own pair.
        int emptyPageType = isOwnProfile() ? 15 : 22;
        presenter.bindViewWithEmptyType(recyclerListView, emptyPageType);
    }

    protected void setTitle() {
        topBar.setTitle(getString(isOwnProfile() ? R.string.mine_my_following_title : R.string.mine_other_following_title));
    }

    protected boolean isOwnProfile() {
        return TextUtils.isEmpty(mUserId) || UserManager.getUserId().equals(mUserId);
    }

    /**
     * Falls back like isOwnProfile, so an absent userId loads the signed-in user's list.
     */
    private String resolveUserId() {
        return TextUtils.isEmpty(mUserId) ? UserManager.getUserId() : mUserId;
    }

    @Override protected void onInitData() {
        super.onInitData();
        presenter.loadFollowList(resolveUserId());
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hidden only by showFollowingList, so the dialog stays up until the first full load;
        // appended pages do not touch it.
        showProgressDialog();
    }

    @Override
    public void showFollowingList(FollowingDataModel dataModel) {
        hiddenProgressDialog();
        // The adapter normally exists from onInitView; this branch only covers its absence.
        if (adapter == null) {
            adapter = new FollowingListAdapter(this, dataModel.list);
            recyclerListView.setAdapter(adapter);
        } else {
            adapter.setData(dataModel.list);
        }
    }

    @Override
    public void appendFollowingList(FollowingDataModel dataModel) {
        // Pages arriving before the adapter exists are dropped.
        if (adapter != null) {
            adapter.addData(dataModel.list);
        }
    }
}
