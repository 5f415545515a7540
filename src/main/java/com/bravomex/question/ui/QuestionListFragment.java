/*
 * Shows one paged question list for the type and channel id given as arguments, with a presenter
 * doing the loading. showData installs or replaces the rows, and appendData adds later pages. The
 * adapter is created on the first result, and whether it exists tells requestData if the list has
 * ever loaded, so repeat loads are skipped unless forced.
 */
package com.bravomex.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.question.adapter.QuestionListAdapter;
import com.bravomex.question.data.model.QuestionAllListModel;
import com.bravomex.question.presenter.QuestionListPresenter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class QuestionListFragment extends BaseFragment {
    public QuestionListAdapter adapter;
    public QuestionListPresenter presenter;
    private PageRecycleListView listView;

    public static QuestionListFragment newInstance(int type, String channelId) {
        QuestionListFragment fm = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("catgr", channelId);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Updates rows already loaded, in place, for favorite toggles and newly created answers.
        // Events that arrive before the first load are dropped.
        if (intent == null || intent.getAction() == null || adapter == null) return;
        if ("action_faving_qa".equals(intent.getAction()) || "action_fav_qa_cancel".equals(intent.getAction())) {
            AnsFavView.receiveIntent(intent, adapter.mData, adapter, AnsFavView.TYPE_QUESTION_LIST);
        } else if ("action_answer_create".equals(intent.getAction())) {
            AnswerModel.receiveIntent(intent, adapter.mData, adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and given the arguments before super.onCreate, so it is ready
        // before the base setup runs.
        presenter = new QuestionListPresenter(this, getActivity());
        presenter.parseArguments(getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        presenter.bindViewAndActivity(getActivity(), listView, 27);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingHeaderEnable(true);
        listView.setEnableLoadMore(true);
    }

    @Override
    protected void onInitData() {
    }

    public List getData() {
        return adapter == null ? null : adapter.mData;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * The listener is stored even when no load starts. The dialog and the load happen on their own
     * only while nothing has been shown; once an adapter exists, a load needs forceRefresh.
     */
    public void requestData(boolean forceRefresh, OnPullRefreshListener refreshListener) {
        if (presenter != null) {
            presenter.setPullRefreshListener(refreshListener);
        }
        if (adapter == null) {
            showProgressDialog();
        }
        if ((adapter == null || forceRefresh) && presenter != null) {
            presenter.loadList(getActivity());
        }
    }

    public void showData(QuestionAllListModel model) {
        if (model == null || getActivity() == null) return;
        // The first result creates and attaches the adapter, and later results replace the rows of
        // that same adapter.
        if (adapter == null) {
            adapter = new QuestionListAdapter(getActivity(), model.list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(model.list);
        }
    }

    public void appendData(QuestionAllListModel model) {
        // Pages that arrive before the first showData are ignored.
        if (adapter != null && model != null) {
            adapter.addData(model.list);
        }
    }

    public void onRefreshComplete() {
    }
}
