/*
 * Shows a tag's feed in a paged list. onInitData asks the presenter to load the feed for the type
 * and tag name taken from the fragment arguments, and the results come back through showTopFeed
 * for the first page and showAllFeed for later pages. Pinned top items are remembered so that
 * later pages can drop duplicates of them. Event-bus intents for favourites, likes, comments, new
 * answers and follows go to static helpers that update the adapter's current data. The list's
 * empty-state button leads to the ask screen after login and network checks.
 */
package com.bravomex.tag.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.TopFeedModel;
import com.bravomex.tag.adapter.TagFeedAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TagFeedFragment extends BaseFragment implements ITagDetailFeedView {

    private int type;
    private String tagName;

    private TagDetailFeedPresenter feedPresenter;
    private TagFeedAdapter feedAdapter;

    private PageRecycleListView feedList;

    private List<FavItem> mTopDatas;

    @Override
    public void onCreate(Bundle args) {
        // With no arguments, type stays 0 and tagName stays null, and those values are what
        // loadFeed receives.
        Bundle extras = getArguments();
        if (extras != null) {
            type = extras.getInt("type");
            tagName = extras.getString("tagName");
        }
        // Built before super.onCreate so feedPresenter is already set by the time onInitView and
        // onInitData use it.
        feedPresenter = new TagDetailFeedPresenter(this, this, getActivity());
        super.onCreate(args);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Relies on feedAdapter, which onInitView creates. Each branch passes the adapter and its
        // current data to the helper for that action, and unmatched actions are ignored.
        if ("action_faving_qa".equals(intent.getAction()) || "action_fav_qa_cancel".equals(intent.getAction())) {
            AnsFavView.receiveIntent(intent, feedAdapter.mData, feedAdapter, AnsFavView.TYPE_ANS_DEFAULT);
        } else if ("action_like_up".equals(intent.getAction()) || "action_like_down".equals(intent.getAction())) {
            AnsUpView.receiveIntent(intent, feedAdapter.mData, feedAdapter, AnsUpView.TYPE_DEFAULT);
        } else if ("action_comment_create".equals(intent.getAction()) ||
                "action_comment_delete".equals(intent.getAction())) {
            CommentAnsModel.receiveIntent(intent, feedAdapter.mData, feedAdapter);
        } else if ("action_answer_create".equals(intent.getAction())) {
            AnswerModel.receiveIntent(intent, feedAdapter.mData, feedAdapter);
        } else if ("action_following_user".equals(intent.getAction()) ||
                "action_follow_user_cancel".equals(intent.getAction())) {
            FollowView.receiveIntent(intent, feedAdapter.mData, feedAdapter, FollowView.TYPE_DEFAULT);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.my_collection_fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        feedList = (PageRecycleListView) getView().findViewById(R.id.collection_listview);
        // The presenter gets the activity and this list before the list is configured and given
        // its adapter.
        feedPresenter.bindViewAndActivity(getActivity(), feedList, 28);
        feedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        feedList.setEnableLoadMore(true);
        feedList.setLoadingHeaderEnable(false);
        feedList.getEmptyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the network, so a logged-out user is sent to login even
                // when offline.
                if (!UserManager.isLogin()) {
                    SM2Act.toLogin(getActivity());
                    return;
                }
                if (!NetUtils.isNetworkAvailable()) {
                    ActToaster.getInstance().showError(getActivity(), getResources().getString(R.string.net_error));
                    return;
                }
                SM2Act.openAsked(getActivity(), null);
            }
        });
        // Starts with no data; showTopFeed supplies the first set.
        feedAdapter = new TagFeedAdapter(getActivity(), null);
        feedList.setAdapter(feedAdapter);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        feedPresenter.loadFeed(type, tagName);
    }

    /**
     * Valid only after onInitView has set feedList.
     */
    public RecyclerView getFeedRecyclerView() {
        return feedList.getRecyclerView();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hiddenProgressDialog();
    }

    @Override
    public void showTopFeed(TopFeedModel dataModel) {
        // The remembered top items are reset on every call, so a reload replaces them instead of
        // adding to them, even when dataModel is null.
        if (mTopDatas == null) {
            mTopDatas = new ArrayList<>();
        } else {
            mTopDatas.clear();
        }
        // The shown list is the top items first, then the all-list minus anything already in top.
        // For example, top [A, B] and all [B, C] give [A, B, C]. A null dataModel leaves the
        // adapter untouched.
        if (dataModel != null) {
            List<FavItem> itemList = new ArrayList<>();
            if (dataModel.top != null && dataModel.top.list != null) {
                itemList.addAll(dataModel.top.list);
                mTopDatas.addAll(dataModel.top.list);
            }
            if (dataModel.all != null && dataModel.all.list != null) {
                itemList.addAll(filterData(dataModel.all.list));
            }
            feedAdapter.setData(itemList);
        }
    }

    @Override
    public void showAllFeed(AllFeedModel dataModel) {
        // Later pages are appended after the same filtering, so with top [A, B] a page [A, D] adds
        // only D.
        if (feedAdapter != null && dataModel != null && dataModel.list != null) {
            feedAdapter.addData(filterData(dataModel.list));
        }
    }

    @Override
    public void showLoadError() {

    }

    // Drops items already shown in the top section
    private List<FavItem> filterData(List<FavItem> list) {
        // removeAll matches by equals and changes the passed list itself, which is then returned.
        // Before the first top feed, or for a null list, the input comes back unchanged.
        if (mTopDatas != null && list != null) {
            list.removeAll(mTopDatas);
        }
        return list;
    }

    /**
     * Repeats the initial load with the same type and tag name; the remembered top items are
     * rebuilt when the new top feed arrives.
     */
    public void reloadFeed() {
        feedPresenter.loadFeed(type, tagName);
    }
}
