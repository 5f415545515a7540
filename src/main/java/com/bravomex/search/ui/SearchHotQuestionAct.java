/*
 * Shows a paged list of hot questions under a top bar, on top of BaseBindAct's adapter and item
 * factory. onInitView sets up the list, and onInitData creates a presenter, binds it to the list
 * and asks for hot questions. The presenter fills the list through setQuestions for the first page
 * and appendQuestions for later pages. Both convert the model with SearchDataHelper and keep only
 * more-question entries, the one type bound in bindItemView. onReceiveIntent applies favorite,
 * like, comment, answer and follow broadcasts to matching rows in mAdapter's data.
 */
package com.bravomex.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.bravomex.R;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.BaseBindAct;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.ISearchQuestion;
import com.bravomex.search.data.SearchDataHelper;
import com.bravomex.search.data.SearchQuestionModel;
import com.bravomex.search.item.ItemSearchCombineMoreQuestion;
import com.bravomex.search.presenter.SearchHotQuestionPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchHotQuestionAct extends BaseBindAct implements ISearchQuestion {
    private SearchHotQuestionPresenter questionPresenter;
    private PageRecycleListView listView;
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindItemView() {
        // Binding only this type means converted entries of any other type would have no item
        // class, so the data callbacks filter them out.
        bindItem(CommonWarpData.TYPE_SEARCH_MORE_QUESTION, ItemSearchCombineMoreQuestion.class);
    }

    @Override
    protected boolean needEventBus() {
        // Returning true asks the base class for event-bus use, needed for the @Subscribe handler
        // below to be called.
        return true;
    }

    /**
     * 推送过来的广播
     *
     * @param intent
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Ignores broadcasts with no action or arriving before mAdapter exists; each action string
        // matches at most one of the checks that follow.
        if (intent != null && intent.getAction() != null && mAdapter != null) {
            if ("action_faving_qa".equals(intent.getAction()) || "action_fav_qa_cancel".equals(intent.getAction())) {
                AnsFavView.receiveIntent(intent, mAdapter.getData(), mAdapter, AnsFavView.TYPE_ANS_DEFAULT);
            }
            // 点赞
            if ("action_like_up".equals(intent.getAction()) || "action_like_down".equals(intent.getAction())) {
                AnsUpView.receiveIntent(intent, mAdapter.getData(), mAdapter, AnsUpView.TYPE_DEFAULT);
            }

            // 评论
            if ("action_comment_create".equals(intent.getAction()) || "action_comment_delete".equals(intent.getAction())) {
                CommentAnsModel.receiveIntent(intent, mAdapter.getData(), mAdapter);
            }

            // 回答
            if ("action_answer_create".equals(intent.getAction())) {
                AnswerModel.receiveIntent(intent, mAdapter.getData(), mAdapter);
            }

            // 人关注的人
            if ("action_following_user".equals(intent.getAction()) || "action_follow_user_cancel".equals(intent.getAction())) {
                FollowView.receiveIntent(intent, mAdapter.getData(), mAdapter, FollowView.TYPE_DEFAULT);
            }
            }
    }

    @Override
    protected int getActivityLayout() {
        // Uses the search user layout, which must supply the topbar and search_result_list ids
        // read in onInitView.
        return R.layout.search_user_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setBackBtnFinish(this);
        // Disables the top bar's right-hand text.
        topBar.mTextRight.setEnabled(false);
        topBar.setTitle(getString(R.string.hot_question_title));

        listView = (PageRecycleListView) findViewById(R.id.search_result_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // No loading header, but load-more is enabled; later pages arrive through appendQuestions.
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(true);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The presenter is bound to listView, set in onInitView, so that method must have run
        // first.
        questionPresenter = new SearchHotQuestionPresenter(this, this);
        questionPresenter.bindView(listView);
        questionPresenter.loadHotQuestions();
    }

    @Override
    public void setQuestions(SearchQuestionModel searchQuestionModel) {
        List<Item> list = new ArrayList<Item>();
        // Entries of other types returned by the helper are skipped; an empty result gives an
        // empty list.
        List<CommonWarpData> warpData = SearchDataHelper.convertSearchQuestionData(searchQuestionModel);
        for (CommonWarpData data : warpData) {
            if (data.getType() == CommonWarpData.TYPE_SEARCH_MORE_QUESTION) {
                list.add(createItem(CommonWarpData.TYPE_SEARCH_MORE_QUESTION, data));
            }
        }
        // Replaces every row shown, so an empty first page clears the list.
        mAdapter.setData(list);
    }

    @Override
    public void appendQuestions(SearchQuestionModel searchQuestionModel) {
        List<Item> list = new ArrayList<Item>();
        List<CommonWarpData> warpData = SearchDataHelper.convertSearchQuestionData(searchQuestionModel);
        for (CommonWarpData data : warpData) {
            if (data.getType() == CommonWarpData.TYPE_SEARCH_MORE_QUESTION) {
                list.add(createItem(CommonWarpData.TYPE_SEARCH_MORE_QUESTION, data));
            }
        }
        // Appends after the current rows without clearing them.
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
}
