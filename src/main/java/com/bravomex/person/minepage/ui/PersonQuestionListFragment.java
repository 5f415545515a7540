/*
 * Lists the questions a user has asked, as one page of the profile ViewPager.
 * PersonQuestionListPresenter reads the user id from the fragment arguments, fetches pages of
 * questions and calls back showQuestions, appendQuestions or showQuestionError. The adapter is
 * created on the first result and reused after that. Event-bus broadcasts about favorites and new
 * answers edit the adapter's rows in place.
 */
package com.bravomex.person.minepage.ui;

import android.content.Intent;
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
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.minepage.PersonQuestionListContract;
import com.bravomex.person.minepage.presenter.PersonQuestionListPresenter;
import com.bravomex.person.minequestion.adapter.PersonMineQuestionAdapter;
import com.bravomex.person.minequestion.resp.MineQuestionData;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PersonQuestionListFragment extends BaseFragment implements PersonQuestionListContract.View, IPageListFragment {

    /**
     * Paging list wrapper; its inner RecyclerView is what the activity scrolls against.
     */
    private PageRecycleListView listView;
    /**
     * Null until the first result, which is also how loadData tells a first load from a repeat.
     */
    private PersonMineQuestionAdapter questionAdapter;
    public PersonQuestionListPresenter presenter;

    @Subscribe
    public void onReceiveIntent(Intent intent){
        // Events are ignored until the first page of questions has arrived, since there are no
        // rows to update before then.
        if (intent != null && intent.getAction()!= null && questionAdapter!= null && presenter != null ) {
            if ("action_faving_qa".equals(intent.getAction()) || "action_fav_qa_cancel".equals(intent.getAction())){ //收藏或取消收藏状态改变
                int flag = intent.getIntExtra("flag",0);
                // Only favorite changes flagged as question favorites are applied here.
                if (flag == AnsFavView.FLAG_QUESTION) {
                    AnsFavView.receiveIntent(intent, getData(), getAdapter(), AnsFavView.TYPE_PERSON_QUESTION);
                }
            } else if ("action_answer_create".equals(intent.getAction())){//创建回答
                // A newly created answer is applied to the loaded rows and adapter.
                AnswerModel.receiveIntent(intent,getData(),getAdapter());
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    public static PersonQuestionListFragment newInstance(String userId) {
        PersonQuestionListFragment fragment = new PersonQuestionListFragment();
        Bundle bundle = new Bundle();
        // The id is stored under "userId"; the presenter reads it back in onCreateView.
        bundle.putString("userId", userId);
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
        // Created before super.onCreate so that it exists when onCreateView restores its
        // arguments.
        presenter = new PersonQuestionListPresenter(this, getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The user id is restored before the view is built, so onInitView can ask the presenter
        // isMe.
        presenter.restoreQuestionState(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitView() {
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        // The list mode depends on whose page it is: 2 on the viewer's own page, 8 otherwise.
        presenter.bindViewAndActivity(getActivity(), listView, presenter.isMe() ? 2 : 8);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(true);
        listView.toggleEmptyBtn(true);
        listView.setEmptyBtn(getString(R.string.empty_msg_tag_button));
        // The empty-state button calls SM2Act.openAsked with a null second argument.
        listView.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM2Act.openAsked(getActivity(), null);
            }
        });
    }

    @Override
    protected void onInitData() {
        loadData(true);
    }

    @Override
    public List getData() {
        return questionAdapter == null ? null : questionAdapter.mData;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return questionAdapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The progress dialog is shown only before the first result.
        if (questionAdapter == null)
            showProgressDialog();
        // A fetch runs on a refresh or when nothing has loaded yet; otherwise the loaded rows are
        // only redrawn.
        if (questionAdapter == null || isRefresh) {
            if (presenter != null)
                presenter.attachQuestionView(getActivity());
        } else {
            if (questionAdapter != null)
                questionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showQuestionError(int code, String msg) {
        //特定错误码显示对应的空页面
        if (code == 4000014) {
            listView.showEmptyView(12, true);
        } else if (code == 4000013) {
            listView.showEmptyView(10, true);
        } else {
            ActToaster.getInstance().actToast(getActivity(), msg);
        }
    }

    @Override
    public void showQuestions(MineQuestionData data) {
        if (data != null) {
            // A result that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) return;
            if (questionAdapter == null) {
                // On the first result the adapter is created and attached; later results replace
                // its rows.
                questionAdapter = new PersonMineQuestionAdapter(getActivity(), data.publicQuestionList);
                listView.setAdapter(questionAdapter);
            } else {
                questionAdapter.setData(data.publicQuestionList);
            }

        }
    }

    @Override
    public void appendQuestions(MineQuestionData data) {
        // More rows are appended only after the first page has built the adapter.
        if (questionAdapter != null && data != null) {
            questionAdapter.addData(data.publicQuestionList);
        }
    }

    @Override
    public View getListView() {
        return listView==null?null:listView.getRecyclerView();
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.getRecyclerView().scrollToPosition(0);
        }
    }
}
