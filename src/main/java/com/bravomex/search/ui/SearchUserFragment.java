/*
 * A search tab that lists users matching a keyword. The keyword comes from the fragment arguments
 * or, later, from setKeyword. onCreate builds the presenter, onInitView binds it to the list and
 * sets the empty text, and onInitData runs the first search when a keyword exists. The presenter
 * fills rows through setUsers for a new search and appendUsers for more pages; both pass the
 * current keyword to SearchDataHelper and keep only user entries. Follow, favorite and like
 * broadcasts from the event bus update rows already shown.
 */
package com.bravomex.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bravomex.R;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.BaseBindFragment;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.ISearchData;
import com.bravomex.search.ISearchUser;
import com.bravomex.search.data.SearchDataHelper;
import com.bravomex.search.data.SearchUserModel;
import com.bravomex.search.item.ItemSearchCombineUser;
import com.bravomex.search.presenter.SearchUserPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseBindFragment implements ISearchData, ISearchUser {
    private PageRecycleListView listView;
    private SearchUserPresenter userPresenter;
    private String keyword;

    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty argument leaves keyword null, so no search starts in onInitData.
            if (!TextUtils.isEmpty(bundle.getString("keyword"))){
                keyword = bundle.getString("keyword");
            }
        }
        // The presenter is built before super.onCreate, so it exists when onInitView binds it to
        // the list.
        userPresenter = new SearchUserPresenter(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindItemView() {
        bindItem(CommonWarpData.TYPE_SEARCH_USER_ITEM, ItemSearchCombineUser.class);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * 收到推送广播在改变每个item的状态
     *
     * @param intent
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Ignores broadcasts with no action or arriving before mAdapter exists; each action
        // matches at most one of the checks below. The helpers here get 0 as their type argument.
        if (intent != null && intent.getAction() != null && mAdapter != null) {
            // 人关注的人
            if ("action_following_user".equals(intent.getAction()) || "action_follow_user_cancel".equals(intent.getAction())) {
                FollowView.receiveIntent(intent, mAdapter.getData(), mAdapter, 0);
            }
            if ("action_faving_qa".equals(intent.getAction()) || "action_fav_qa_cancel".equals(intent.getAction())) {
                AnsFavView.receiveIntent(intent, mAdapter.getData(), mAdapter, 0);
            }
            // 点赞
            if ("action_like_up".equals(intent.getAction()) || "action_like_down".equals(intent.getAction())) {
                AnsUpView.receiveIntent(intent, mAdapter.getData(), mAdapter, 0);
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.my_collection_fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        listView = (PageRecycleListView) getView().findViewById(R.id.collection_listview);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(true);
        listView.setAdapter(mAdapter);

        // Binds the presenter to the host activity and this list; the number is passed as it
        // stands.
        userPresenter.bindViewAndActivity(getActivity(), listView, 19);
        // With no keyword the empty text stays unset until setKeyword supplies one.
        if (!TextUtils.isEmpty(keyword)) {
            listView.setEmptyText(getString(R.string.search_empty_ans_one) + keyword + getString(R.string.search_empty_user_two));
        }

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        if (!TextUtils.isEmpty(keyword)) {
            userPresenter.searchUsers(keyword);
        }
    }

    public RecyclerView getRecyclerView() {
        return listView.getRecyclerView();
    }

    @Override
    public void setUsers(SearchUserModel userModel) {
        // Clears old rows before setData, so a new search never shows results from the previous
        // keyword.
        mAdapter.clearData();
        List<Item> list = new ArrayList<>();
        // The keyword is passed to the converter along with the model, so the current value of the
        // field is used, including one set by setKeyword.
        List<CommonWarpData> data = SearchDataHelper.convertSearchUserData(userModel, keyword);
        for (CommonWarpData warpData : data) {
            if (warpData.getType() == CommonWarpData.TYPE_SEARCH_USER_ITEM) {
                list.add(createItem(CommonWarpData.TYPE_SEARCH_USER_ITEM, warpData));
            }
        }
        mAdapter.setData(list);
    }

    @Override
    public void appendUsers(SearchUserModel userModel) {
        List<Item> list = new ArrayList<>();
        // More pages are converted with the same keyword and appended without clearing.
        List<CommonWarpData> data = SearchDataHelper.convertSearchUserData(userModel, keyword);
        for (CommonWarpData warpData : data) {
            if (warpData.getType() == CommonWarpData.TYPE_SEARCH_USER_ITEM) {
                list.add(createItem(CommonWarpData.TYPE_SEARCH_USER_ITEM, warpData));
            }
        }
        mAdapter.addData(list);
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
    public void setKeyword(String keyword) {
        // Clears shown rows before the new search so stale users are not visible.
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        // An empty keyword keeps the previous one; setKeyword("") after "anna" clears the list and
        // searches "anna" again.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
        // Before onCreate has built the presenter, the keyword is only stored for onInitData to
        // use later.
        if (userPresenter != null) {
            listView.setEmptyText(getString(R.string.search_empty_ans_one) + this.keyword + getString(R.string.search_empty_user_two));
            userPresenter.searchUsers(this.keyword);
        }
    }
}
