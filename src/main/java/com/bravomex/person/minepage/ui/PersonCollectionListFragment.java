/*
 * Shows one user's collected feed items as a paged list and keeps those rows in step with
 * favourite, comment, like and new-answer events. The user id travels through the arguments to the
 * presenter, and the first load runs from onInitData through loadData(true). The contract
 * callbacks showCollections, appendCollections and showCollectionError deliver the outcome. The
 * adapter is created on the first showCollections and reused, and getData and getAdapter hand it
 * and its list to the event helpers.
 */
package com.bravomex.person.minepage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.index.data.model.IndexFeedResult;
import com.bravomex.person.minepage.PersonCollectionListContract;
import com.bravomex.person.minepage.adapter.PersonCollectionFeedAdapter;
import com.bravomex.person.minepage.presenter.PersonCollectionListPresenter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PersonCollectionListFragment extends BaseFragment implements PersonCollectionListContract.View, IPageListFragment {

    /**
     * 列表组件
     */
    private PageRecycleListView listView;

    /**
     * 列表adapter
     */
    private PersonCollectionFeedAdapter adapter;

    /**
     * presenter
     */
    public PersonCollectionListPresenter presenter;

    public static PersonCollectionListFragment newInstance(String userId) {
        PersonCollectionListFragment fragment = new PersonCollectionListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Subscribe
    public void onReceiveIntent(Intent intentData) {
        // Events with no action, or arriving before the adapter exists, are dropped rather than
        // queued.
        if (intentData == null || intentData.getAction() == null) return;
        if (adapter == null || presenter == null) return;
        if ("action_faving_qa".equals(intentData.getAction()) || "action_fav_qa_cancel".equals(intentData.getAction())) { //收藏/取消收藏 问题/经验
            // Unlike the answer and experience lists, favourites are not filtered by flag here, so
            // every favourite event reaches the helper.
            AnsFavView.receiveIntent(intentData, getData(), getAdapter(), AnsFavView.TYPE_EXPERI_DEFAULT);
        } else if ("action_comment_create".equals(intentData.getAction())
                || "action_comment_delete".equals(intentData.getAction())) {
            CommentAnsModel.receiveIntent(intentData, getData(), getAdapter());
        } else if ("action_like_up".equals(intentData.getAction()) || "action_like_down".equals(intentData.getAction())) { // 顶/取消顶 问题/回答/经验
            AnsUpView.receiveIntent(intentData, getData(), getAdapter(), AnsUpView.TYPE_PERSON_PAGE);
        } else if ("action_answer_create".equals(intentData.getAction())) {
            // New-answer events are handled in this list alone, again with the live list and
            // adapter.
            AnswerModel.receiveIntent(intentData, getData(), getAdapter());
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate because onCreateView and onInitView use it without a null
        // check.
        presenter = new PersonCollectionListPresenter(this, getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //恢复presenter数据
        presenter.restoreCollectionState(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitView() {
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        // presenter.isMe() picks the third argument: 38 when true, 39 otherwise.
        presenter.bindViewAndActivity(getActivity(), listView, presenter.isMe() ? 38 : 39);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(true);
    }

    @Override
    protected void onInitData() {
        loadData(true);
    }

    @Override
    public List getData() {
        // The adapter's own list, not a copy; null until the first showCollections.
        return adapter == null ? null : adapter.mData;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            // The progress dialog shows only before the first page has been displayed.
            showProgressDialog();
        }
        // Example: on the first call, or on any refresh, the presenter is attached again;
        // loadData(false) once rows exist only redraws them.
        if (adapter == null || isRefresh) {
            if (presenter != null) {
                presenter.attachCollectionView(getActivity());
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCollectionError(int code, String msg) {
        // The code is ignored: every failure only shows the message as a toast, with no empty view
        // as in the answer list.
        ActToaster.getInstance().actToast(getActivity(), msg);
    }


    @Override
    public void showCollections(IndexFeedResult data) {
        if (data == null || getActivity() == null) return;

        // The first result creates and attaches the adapter; later ones replace its rows through
        // setData.
        if (adapter == null) {
            adapter = new PersonCollectionFeedAdapter(getActivity(), data.list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data.list);
        }
    }

    @Override
    public void appendCollections(IndexFeedResult data) {
        // A page arriving with no adapter yet is dropped.
        if (adapter == null || data == null) return;
        adapter.addData(data.list);
    }

    @Override
    public View getListView() {
        // The inner RecyclerView, or null before onInitView.
        return listView == null ? null : listView.getRecyclerView();
    }

    @Override
    public void scrollToTop() {
        // Instant jump to the first row; only a missing listView is guarded.
        if (listView != null)
            listView.getRecyclerView().scrollToPosition(0);
    }
}
