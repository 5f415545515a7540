/*
 * Shows one user's answers as a paged list and keeps the rows in step with favourite, like and
 * comment events. The user id goes from newInstance through the arguments to the presenter.
 * onInitData starts the first load through loadData(true). Results come back through the contract
 * callbacks showAnswers, appendAnswers and showAnswerError. The adapter is built on the first
 * showAnswers and reused afterwards, and getData and getAdapter hand it and its list to the event
 * helpers.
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
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.mineanswer.adapter.PersonMineAnswerAdapter;
import com.bravomex.person.mineanswer.resp.MineAnswerData;
import com.bravomex.person.minepage.PersonAnswerListContract;
import com.bravomex.person.minepage.presenter.PersonAnswerListPresenter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PersonAnswerListFragment extends BaseFragment implements PersonAnswerListContract.View, IPageListFragment {
    /**
     * 列表组件
     */
    private PageRecycleListView listView;

    /**
     * 列表adapter
     */
    private PersonMineAnswerAdapter adapter;

    /**
     * presenter
     */
    public PersonAnswerListPresenter presenter;

    /**
     * The id lives only in the arguments Bundle under "userId"; a fragment created without this
     * factory hands the presenter null arguments in onCreateView.
     */
    public static PersonAnswerListFragment newInstance(String userId) {
        PersonAnswerListFragment personAnswerListFragment = new PersonAnswerListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        personAnswerListFragment.setArguments(arguments);
        return personAnswerListFragment;
    }

    @Subscribe
    public void onReceiveIntent(Intent intentData) {
        if (intentData != null && intentData.getAction() != null) {
            if (adapter != null && presenter != null) {
                if ("action_faving_qa".equals(intentData.getAction()) || "action_fav_qa_cancel".equals(intentData.getAction())) { //收藏/取消收藏 经验/回答
                    // A missing flag extra reads as 0; only events flagged AnsFavView.FLAG_ANSWER
                    // touch this list, while like events below are not filtered by flag.
                    int flag = intentData.getIntExtra("flag", 0);
                    if (flag == AnsFavView.FLAG_ANSWER) {
                        AnsFavView.receiveIntent(intentData, getData(), getAdapter(), AnsFavView.TYPE_PERSON_ANSWER);
                    }
                } else if ("action_like_up".equals(intentData.getAction()) || "action_like_down".equals(intentData.getAction())) { //点赞/取消点赞 问题/回答/经验
                    AnsUpView.receiveIntent(intentData, getData(), getAdapter(), AnsUpView.TYPE_PERSON_PAGE);
                } else if ("action_comment_create".equals(intentData.getAction())
                        || "action_comment_delete".equals(intentData.getAction())) { //新建评论/删除评论
                    // Each helper gets the adapter's own list from getData together with the
                    // adapter, so whatever it changes lands on the displayed rows.
                    CommentAnsModel.receiveIntent(intentData, getData(), getAdapter());
                }
            }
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate because onCreateView and onInitView use it without a null
        // check; getActivity() works here since a fragment is attached before onCreate.
        presenter = new PersonAnswerListPresenter(this, getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //恢复presenter数据
        presenter.restoreAnswerState(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitView() {
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        // The third argument depends only on presenter.isMe(): 3 when it is true, 9 otherwise.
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
        // Returns the adapter's mData field itself, so callers see and change the live rows; null
        // until the first showAnswers.
        return adapter == null ? null : adapter.mData;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            showProgressDialog();
        }

        // Example: the first call, or loadData(true) at any time, goes through
        // presenter.attachAnswerView; loadData(false) after the first page only redraws the
        // current rows.
        if (adapter == null || isRefresh) {
            if (presenter != null) {
                presenter.attachAnswerView(getActivity());
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showAnswerError(int code, String msg) {
        //4000012-未回答
        if (code == 4000012) {
            listView.showEmptyView(13, true);
            //4000011-未关注
        } else if (code == 4000011) {
            listView.showEmptyView(11, true);
        } else {
            // Codes other than the two above only raise a toast with the message, and the list
            // keeps its current state.
            ActToaster.getInstance().actToast(getActivity(), msg);
        }
    }

    @Override
    public void showAnswers(MineAnswerData data) {
        if (data == null || getActivity() == null) return;
        // The first result creates and attaches the adapter; later ones replace its rows through
        // setData, so a refresh replaces the list rather than extending it.
        if (adapter == null) {
            adapter = new PersonMineAnswerAdapter(getActivity(), data.answerWithQuestionVos);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data.answerWithQuestionVos);
        }
    }

    @Override
    public void appendAnswers(MineAnswerData data) {
        // A page that arrives before any first page is dropped, since there is no adapter to add
        // to.
        if (adapter == null || data == null) return;
        adapter.addData(data.answerWithQuestionVos);
    }

    @Override
    public View getListView() {
        // Gives the inner RecyclerView rather than the wrapper, or null before onInitView.
        return listView == null ? null : listView.getRecyclerView();
    }

    @Override
    public void scrollToTop() {
        if (listView != null)
            listView.getRecyclerView().scrollToPosition(0);
    }
}
