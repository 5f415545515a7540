/*
 * A search tab that lists questions matching a keyword and lets the user ask a new question when
 * nothing matches. The keyword comes from the fragment arguments, or later from setKeyword when
 * the host passes a new search term. onCreate builds the presenter, onInitView binds it to the
 * list and sets the empty state, and onInitData runs the first search when a keyword exists. The
 * presenter fills rows through setQuestions for a new search and appendQuestions for more pages,
 * keeping only more-question entries. Event-bus broadcasts update favorite, like, comment, answer
 * and follow state on rows already shown.
 */
package com.bravomex.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.BaseBindFragment;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.ISearchData;
import com.bravomex.search.ISearchQuestion;
import com.bravomex.search.data.SearchDataHelper;
import com.bravomex.search.data.SearchQuestionModel;
import com.bravomex.search.item.ItemSearchCombineMoreQuestion;
import com.bravomex.search.presenter.SearchQuestionPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionFragment extends BaseBindFragment implements ISearchData, ISearchQuestion {
    private PageRecycleListView listView;
    private SearchQuestionPresenter questionPresenter;
    private String keyword;

    public void onCreate(Bundle savedInstanceState) {
        // A missing or empty "keyword" argument leaves keyword null, so onInitData starts no
        // search.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("keyword"))){
                keyword = bundle.getString("keyword");
            }
        }
        // The presenter is created before super.onCreate, so it already exists when onInitView
        // binds it to the list.
        questionPresenter = new SearchQuestionPresenter(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindItemView() {
        bindItem(CommonWarpData.TYPE_SEARCH_MORE_QUESTION, ItemSearchCombineMoreQuestion.class);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * 收到推送广播在改变每个问题item的状态
     * @param intent
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Ignores broadcasts with no action or arriving before mAdapter exists; each action
        // matches at most one of the checks below.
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

            //更新回答 关注 状态
            if ("action_following_user".equals(intent.getAction())
                    || "action_follow_user_cancel".equals(intent.getAction())) {
                FollowView.receiveIntent(intent, mAdapter.getData(), mAdapter,FollowView.TYPE_DEFAULT);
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
        questionPresenter.bindViewAndActivity(getActivity(), listView, 21);
        if (!TextUtils.isEmpty(keyword)) {
            // With no keyword yet, the empty text is left unset until setKeyword supplies one.
            listView.setEmptyText(getString(R.string.search_empty_ans_one) + keyword + getString(R.string.search_empty_question_two));
        }
        // The empty-state button opens the ask-question screen, but only for a signed-in user with
        // network access.
        listView.setEmptyBtn(getString(R.string.search_empty_question_one), "ids://Asked");
        listView.getEmptyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not signed in goes to login; signed in with no network shows a toast; otherwise
                // the ask-question screen opens with no extra data.
                if (!UserManager.isLogin()) {
                    SM2Act.toLogin(getActivity());
                } else {
                    if (!NetUtils.isNetworkAvailable()) {
                        ActToaster.getInstance().showToast(getActivity(), getResources().getString(R.string.net_error));
                    } else {
                        SM2Act.openAsked(getActivity(), null);
                    }
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Searches only with a non-empty keyword, the same rule onCreate used to store it.
        if (!TextUtils.isEmpty(keyword)) {
            questionPresenter.searchQuestions(keyword);
        }
    }

    public RecyclerView getRecyclerView() {
        return listView.getRecyclerView();
    }

    @Override
    public void setQuestions(SearchQuestionModel searchQuestionModel) {
        // clearData runs before setData, so rows from the previous keyword never stay behind, even
        // when the new result is empty.
        mAdapter.clearData();
        List<Item> list = new ArrayList<Item>();
        List<CommonWarpData> warpData = SearchDataHelper.convertSearchQuestionData(searchQuestionModel);
        for (CommonWarpData data : warpData) {
            if (data.getType() == CommonWarpData.TYPE_SEARCH_MORE_QUESTION) {
                list.add(createItem(CommonWarpData.TYPE_SEARCH_MORE_QUESTION, data));
            }
        }
        mAdapter.setData(list);
    }

    @Override
    public void appendQuestions(SearchQuestionModel searchQuestionModel) {
        // Later pages keep only more-question entries and are appended without clearing.
        List<Item> list = new ArrayList<Item>();
        List<CommonWarpData> warpData = SearchDataHelper.convertSearchQuestionData(searchQuestionModel);
        for (CommonWarpData data : warpData) {
            if (data.getType() == CommonWarpData.TYPE_SEARCH_MORE_QUESTION) {
                list.add(createItem(CommonWarpData.TYPE_SEARCH_MORE_QUESTION, data));
            }
        }
        mAdapter.addData(list);
    }

    /**
     * Empty, so this fragment shows no progress dialog while searching.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setKeyword(String keyword) {
        // Clears shown rows first so old results are not visible while the new search runs.
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        // An empty new keyword keeps the previous one; for example, after "java", setKeyword("")
        // clears the list and searches "java" again.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
        // Before onCreate has built the presenter, the keyword is only stored, and onInitData
        // later searches with it.
        if (questionPresenter != null) {
            listView.setEmptyText(getString(R.string.search_empty_ans_one) + this.keyword + getString(R.string.search_empty_question_two));
            questionPresenter.searchQuestions(this.keyword);
        }

    }
}
