/*
 * Shows answer search results for a keyword in a paged list and keeps the rows in step with
 * favorite, like, comment, new-answer and follow events from the event bus. The keyword comes from
 * the fragment arguments or from setKeyword. The presenter is built in onCreate, bound to the list
 * in onInitView, and asked to search from onInitData or setKeyword. setAnswers replaces the
 * adapter contents and appendAnswers adds to them. Both keep only the more-answer wrapped items.
 * mAdapter is shared by those callbacks and the event handler, which edits its data in place.
 */
package com.bravomex.search.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.BaseBindFragment;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.utils.EmojRainUtils;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.search.ISearchAnswer;
import com.bravomex.search.ISearchData;
import com.bravomex.search.data.SearchAnswerModel;
import com.bravomex.search.data.SearchDataHelper;
import com.bravomex.search.item.ItemSearchCombineMoreAnswer;
import com.bravomex.search.presenter.SearchAnswerPresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchAnsFragment extends BaseBindFragment implements ISearchAnswer, ISearchData {

    private PageRecycleListView pageListView;
    private SearchAnswerPresenter answerPresenter;

    /**
     * Last non-empty keyword searched for. It stays null when none was supplied, and then no
     * initial search runs and the default empty text is kept.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a non-empty "keyword" argument is taken, so an empty string behaves like a missing
        // one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("keyword"))) {
                keyword = bundle.getString("keyword");
            }
        }

        // Built before super.onCreate, so the presenter already exists when the base class's
        // creation steps run.
        answerPresenter = new SearchAnswerPresenter(getActivity(), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needEventBus() {
        // Opts in to the event bus. The @Subscribe handler below only receives intents while the
        // fragment is registered.
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && mAdapter != null) {
            if ("action_faving_qa".equals(intent.getAction())
                    || "action_fav_qa_cancel".equals(intent.getAction())) {
                AnsFavView.receiveIntent(intent, mAdapter.getData(), mAdapter, AnsFavView.TYPE_ANS_DEFAULT);
            } else if ("action_like_up".equals(intent.getAction())
                    || "action_like_down".equals(intent.getAction())) {
                AnsUpView.receiveIntent(intent, mAdapter.getData(), mAdapter, AnsUpView.TYPE_DEFAULT);
            } else if ("action_comment_create".equals(intent.getAction())
                    || "action_comment_delete".equals(intent.getAction())) {
                CommentAnsModel.receiveIntent(intent, mAdapter.getData(), mAdapter);
            } else if ("action_answer_create".equals(intent.getAction())) {
                AnswerModel.receiveIntent(intent, mAdapter.getData(), mAdapter);
            } else if ("action_following_user".equals(intent.getAction()) ||
                    "action_follow_user_cancel".equals(intent.getAction())) {
                FollowView.receiveIntent(intent, mAdapter.getData(), mAdapter, FollowView.TYPE_DEFAULT);
            }
        }
    }

    @Override
    protected void bindItemView() {
        // Only this one row type is registered, which is why setAnswers and appendAnswers drop
        // every other wrapped type.
        bindItem(CommonWarpData.TYPE_SEARCH_MORE_ANSWER, ItemSearchCombineMoreAnswer.class);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.my_collection_fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The reused collection layout supplies the paged list under the id collection_listview.
        pageListView = (PageRecycleListView) getView().findViewById(R.id.collection_listview);
        pageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Gives every row a 10dp gap above it (see SpaceItemDecoration).
        pageListView.getRecyclerView().addItemDecoration(
                new SpaceItemDecoration(ScreenTools.getInstance().dp2px(10)));
        // The pull-down loading header is off, but loading further pages at the bottom is on.
        pageListView.setLoadingHeaderEnable(false);
        pageListView.setEnableLoadMore(true);
        pageListView.setAdapter(mAdapter);
        // Hands the list to the presenter so it can drive loading on it; later searches rely on
        // this binding.
        answerPresenter.bindViewAndActivity(getActivity(), pageListView, 20);
        if (!TextUtils.isEmpty(keyword)) {
            // Empty text is the keyword wrapped between two string resources, for example prefix +
            // "java" + suffix.
            pageListView.setEmptyText(getString(R.string.search_empty_ans_one) + keyword + getString(R.string.search_empty_ans_two));
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        if (!TextUtils.isEmpty(keyword)) {
            answerPresenter.searchAnswers(keyword);
        }
    }

    public RecyclerView getRecyclerView() {
        return pageListView.getRecyclerView();
    }

    /**
     * Clears first, so a null model or a result with no more-answer items leaves an empty list
     * rather than the previous results. When eggSwitch is 1 and eggImage is non-empty, an emoji
     * rain is shown with that image before the rows are built.
     */
    @Override
    public void setAnswers(SearchAnswerModel searchAnswerModel) {
        mAdapter.clearData();
        if (searchAnswerModel != null) {
            if (searchAnswerModel.eggSwitch == 1 && !TextUtils.isEmpty(searchAnswerModel.eggImage)) {
                EmojRainUtils.showEmojRain(getActivity(), searchAnswerModel.eggImage);
            }
        }
        List<Item> answerItemList = new ArrayList<>();
        // The model is passed to the converter whether or not it is null.
        List<CommonWarpData> list = SearchDataHelper.convertSearchAnserData(searchAnswerModel);
        for (CommonWarpData commonWarpData : list) {
            if (commonWarpData.getType() == CommonWarpData.TYPE_SEARCH_MORE_ANSWER) {
                answerItemList.add(createItem(CommonWarpData.TYPE_SEARCH_MORE_ANSWER, commonWarpData));
            }
        }
        mAdapter.setData(answerItemList);
    }

    @Override
    public void appendAnswers(SearchAnswerModel searchAnswerModel) {
        List<Item> answerItemList = new ArrayList<>();
        List<CommonWarpData> list = SearchDataHelper.convertSearchAnserData(searchAnswerModel);
        for (CommonWarpData commonWarpData : list) {
            if (commonWarpData.getType() == CommonWarpData.TYPE_SEARCH_MORE_ANSWER) {
                answerItemList.add(createItem(CommonWarpData.TYPE_SEARCH_MORE_ANSWER, commonWarpData));
            }
        }
        mAdapter.addData(answerItemList);
    }

    /**
     * Left empty, so progress requests from the presenter show nothing in this fragment.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The list is cleared at once, before the new results arrive. An empty keywordString keeps the
     * previous keyword, so setKeyword("") after a search for "java" runs "java" again. The
     * presenter check only guards creation; pageListView must already have been set by onInitView.
     */
    @Override
    public void setKeyword(String keywordString) {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        if (!TextUtils.isEmpty(keywordString)) {
            keyword = keywordString;
        }
        if (answerPresenter != null) {
            pageListView.setEmptyText(getString(R.string.search_empty_ans_one) + keyword + getString(R.string.search_empty_ans_two));
            answerPresenter.searchAnswers(keyword);
        }
    }

    /**
     * Adds space pixels above each child that has a non-negative position, the first row included.
     * With 10dp, every row starts 10dp below whatever is above it. Views with no position get no
     * offset.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) >= 0) {
                outRect.top = space;
            }
        }

    }

}
