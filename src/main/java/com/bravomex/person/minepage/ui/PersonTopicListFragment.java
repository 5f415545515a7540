/*
 * Lists a user's topics, as the optional fifth page of the profile ViewPager.
 * PersonTopicListPresenter reads the user id from the arguments, fetches pages of topics and calls
 * back showTopics, appendTopics or showTopicError. The adapter is made on the first result and
 * reused after that.
 */
package com.bravomex.person.minepage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.minepage.PersonTopicListContract;
import com.bravomex.person.minepage.adapter.PersonTopicAdapter;
import com.bravomex.person.minepage.data.resp.PersonTopicResp;
import com.bravomex.person.minepage.presenter.PersonTopicListPresenter;

import java.util.List;

public class PersonTopicListFragment extends BaseFragment implements PersonTopicListContract.View,IPageListFragment {

    private PageRecycleListView listView;
    /**
     * Null until the first result, which loadData uses to tell a first load from a repeat.
     */
    private PersonTopicAdapter topicAdapter;
    public PersonTopicListPresenter presenter;


    public static PersonTopicListFragment newInstance(String uid) {
        PersonTopicListFragment fragment = new PersonTopicListFragment();
        Bundle bundle = new Bundle();
        // The id is stored under "userId" and read back by restoreTopicState.
        bundle.putString("userId", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so that it is ready when onCreateView restores its
        // arguments.
        presenter = new PersonTopicListPresenter(this, getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter.restoreTopicState(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitView() {
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        // The list mode depends on whose page it is: 3 on the viewer's own page, 9 otherwise.
        presenter.bindViewAndActivity(getActivity(), listView, presenter.isMe() ? 3 : 9);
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
        return topicAdapter == null ? null : topicAdapter.mData;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return topicAdapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The progress dialog is shown only while nothing has loaded yet.
        if (topicAdapter == null)
            showProgressDialog();
        // A fetch runs on a refresh or when no adapter exists; otherwise the current rows are just
        // redrawn.
        if (topicAdapter == null || isRefresh) {
            if (presenter != null)
                presenter.attachTopicView(getActivity());
        } else {
            if (topicAdapter != null)
                topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopicError(int code, String msg) {
        //特定错误码显示对应的空页面
        if (code == 4000012) {
            listView.showEmptyView(13, true);
        } else if (code == 4000011) {
            listView.showEmptyView(11, true);
        } else {
            ActToaster.getInstance().actToast(getActivity(), msg);
        }
    }

    @Override
    public void showTopics(PersonTopicResp.PersonTopicListModel data) {
        if (data != null) {
            // A result that arrives after the fragment has detached is dropped.
            if (getActivity() == null) return;
            if (topicAdapter == null) {
                topicAdapter = new PersonTopicAdapter(getActivity(), data.list);
                listView.setAdapter(topicAdapter);
            } else {
                topicAdapter.setData(data.list);
            }

        }
    }

    @Override
    public void appendTopics(PersonTopicResp.PersonTopicListModel data) {
        // Extra pages are ignored until the first result has built the adapter.
        if (topicAdapter != null && data != null) {
            topicAdapter.addData(data.list);
        }
    }

    @Override
    public View getListView() {
        // The activity gives this RecyclerView to ScrollableLayout as the current scroll
        // container; it is null before onInitView has run.
        return listView==null?null:listView.getRecyclerView();
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.getRecyclerView().scrollToPosition(0);
        }
    }
}
