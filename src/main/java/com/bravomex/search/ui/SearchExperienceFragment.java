/*
 * Shows experience search results for a keyword in a paged list, with an empty-state button that
 * leads to publishing an experience. It also reacts to bus events the same way the answer search
 * does. The keyword comes from the arguments or from setKeyword. The presenter is created in
 * onCreate, bound in onInitView, and searches from onInitData or setKeyword. setExperiences
 * replaces the rows and appendExperiences adds to them; both wrap each ExperienceModel as an
 * experience row. Unlike the answer fragment, progress callbacks show and hide a dialog.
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
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.ExperienceModel;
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
import com.bravomex.search.ISearchExperience;
import com.bravomex.search.item.ItemSearchExperience;
import com.bravomex.search.presenter.SearchExperiencePresenter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchExperienceFragment extends BaseBindFragment implements ISearchData, ISearchExperience {

    private PageRecycleListView pageListView;
    private SearchExperiencePresenter experiencePresenter;

    /**
     * Last non-empty keyword searched for. It is null until one is supplied, and no search is made
     * while it is null.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a non-empty "keyword" argument is taken, so an empty one leaves keyword null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("keyword"))) {
                keyword = bundle.getString("keyword");
            }
        }

        // Created before super.onCreate, so the presenter is already available when the base
        // class's creation steps run.
        experiencePresenter = new SearchExperiencePresenter(getActivity(), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needEventBus() {
        // Needed for onReceiveIntent to be delivered anything from the bus.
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
        // Experience rows are the only type this fragment registers.
        bindItem(CommonWarpData.TYPE_SEARCH_EXPERIENCE, ItemSearchExperience.class);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.my_collection_fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        pageListView = (PageRecycleListView) getView().findViewById(R.id.collection_listview);
        pageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts a 10dp gap above every row.
        pageListView.getRecyclerView().addItemDecoration(
                new SpaceItemDecoration(ScreenTools.getInstance().dp2px(10)));
        pageListView.setLoadingHeaderEnable(false);
        pageListView.setEnableLoadMore(true);
        pageListView.setAdapter(mAdapter);
        // Binds the presenter to the list so it can drive loading on it. The 33 is passed through
        // as given.
        experiencePresenter.bindViewAndActivity(getActivity(), pageListView, 33);
        if (!TextUtils.isEmpty(keyword)) {
            // Empty text is built as the shared prefix, the keyword and an experience-specific
            // suffix. It is set only when a keyword is already known.
            pageListView.setEmptyText(getString(R.string.search_empty_ans_one) + keyword + getString(R.string.search_empty_experience_two));
        }
        // The empty state always offers this button, keyword or not.
        pageListView.setEmptyBtn(getString(R.string.search_empty_experience_one));
        pageListView.getEmptyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login first. Logged-in users with no network get a toast
                // and stay here, and only otherwise is the publish screen opened.
                if (!UserManager.isLogin()) {
                    SM2Act.toLogin(getActivity());
                } else {
                    if (!NetUtils.isNetworkAvailable()) {
                        ActToaster.getInstance().showToast(getActivity(), getResources().getString(R.string.net_error));
                        return;
                    }
                    SM2Act.openPublishExp(getActivity(), null);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // No search without a keyword.
        if (!TextUtils.isEmpty(keyword)) {
            experiencePresenter.searchExperiences(keyword);
        }
    }

    /**
     * Only valid after onInitView has set pageListView.
     */
    public RecyclerView getRecyclerView() {
        return pageListView.getRecyclerView();
    }

    @Override
    public void setExperiences(List<ExperienceModel> experienceList) {
        if (!ArrayUtils.isNullOrEmpty(experienceList)) {
            List<Item> experiencesList = new ArrayList<>();
            for (ExperienceModel experience : experienceList) {
                Item item = createItem(CommonWarpData.TYPE_SEARCH_EXPERIENCE, experience);
                experiencesList.add(item);
            }
            mAdapter.setData(experiencesList);
        }
    }

    @Override
    public void appendExperiences(List<ExperienceModel> experienceList) {
        if (!ArrayUtils.isNullOrEmpty(experienceList)) {
            List<Item> experiencesList = new ArrayList<>();
            for (ExperienceModel experience : experienceList) {
                Item item = createItem(CommonWarpData.TYPE_SEARCH_EXPERIENCE, experience);
                experiencesList.add(item);
            }
            mAdapter.addData(experiencesList);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hiddenProgressDialog();
    }

    /**
     * Clears the current rows at once, then searches again. An empty keywordString reuses the
     * previous keyword, so the last search is simply repeated. pageListView must already be set
     * whenever the presenter exists.
     */
    @Override
    public void setKeyword(String keywordString) {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        if (!TextUtils.isEmpty(keywordString)) {
            keyword = keywordString;
        }
        if (experiencePresenter != null) {
            pageListView.setEmptyText(getString(R.string.search_empty_ans_one) + keyword + getString(R.string.search_empty_experience_two));
            experiencePresenter.searchExperiences(keyword);
        }
    }

    /**
     * Sets the top offset to space for each child with a non-negative position, so every row, the
     * first included, gets the same gap above it.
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
