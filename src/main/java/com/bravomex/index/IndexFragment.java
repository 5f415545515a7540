/*
 * Drives the home feed screen: a search bar, a top banner view, a tab view and a paged feed list,
 * all fed by IndexPresenter. onInitData shows progress and asks the presenter for the banner, and
 * the presenter reports back through the IIndexView callbacks. The refreshing flag is set by
 * pull-to-refresh and by login or logout events, and it is cleared in onRefreshFinished. While it
 * is set, the load callbacks leave the progress dialog alone. An emoji rain plays at most once per
 * fragment instance, controlled by eggPending and eggPlayed. Bus events for likes, answers,
 * comments, favourites and follows update the adapter's items in place.
 */
package com.bravomex.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.refreshlayout.RefreshLayout;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.vegetaglass.IDSClickAgent;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.handler.CommonHandler;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.utils.EmojRainUtils;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.common.widget.PullScrollableLayout;
import com.bravomex.index.adapter.IndexAdapter;
import com.bravomex.index.data.DataHelper;
import com.bravomex.index.data.IndexWarpData;
import com.bravomex.index.data.model.IndexBannerModel;
import com.bravomex.index.data.model.IndexFeedResult;
import com.bravomex.index.presenter.IndexPresenter;
import com.bravomex.index.view.HideHotFeedListener;
import com.bravomex.index.view.IndexPageTabView;
import com.bravomex.index.view.IndexPageTopView;
import com.squareup.otto.Subscribe;

import java.util.List;

public class IndexFragment extends BaseFragment implements CommonHandler.MessageHandler,
                                                           IIndexView,
                                                           HideHotFeedListener {
    // views
    private PullScrollableLayout scrollLayout;
    private RelativeLayout topBarLayout;
    private TextView searchText;
    private IndexAdapter adapter;
    private PageRecycleListView listView;
    private IndexPageTopView pageTopView;
    private IndexPageTabView pageTabView;
    private ImageView mTopImg;

    private IndexPresenter presenter;
    /**
     * Holds the banner last stored by onBannerLoaded and may be null. onFeedLoaded, the delayed
     * egg runnable and onResume all read it.
     */
    private IndexBannerModel bannerModel;

    /**
     * True while a reload from pull-to-refresh or from login or logout is running. It is set
     * before loadBanner and cleared only in onRefreshFinished.
     */
    private boolean refreshing;
    private CommonHandler handler;

    /**
     * onPause clears this flag and onResume sets it again, so a delayed egg runnable that fires
     * while the fragment is paused does nothing.
     */
    private boolean eggPending = true;
    private boolean eggPlayed = false; // state of whether egg rain was played

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Intents that arrive before onInitView has built the adapter are ignored.
            if (adapter == null) return;
            if ("action_login".equals(intent.getAction())
                    || "action_logout".equals(intent.getAction())) {
                // This skips a second banner reload while one is already running.
                if (refreshing == false) {
                    refreshing = true;
                    presenter.loadBanner();
                }
            } else if ("action_like_up".equals(intent.getAction())
                    || "action_like_down".equals(intent.getAction())) {
                AnsUpView.receiveIntent(intent, adapter.mData, adapter, AnsUpView.TYPE_DEFAULT);
            } else if ("action_answer_create".equals(intent.getAction())) {
                AnswerModel.receiveIntent(intent, adapter.mData, adapter);
            } else if ("action_comment_create".equals(intent.getAction())
                    || "action_comment_delete".equals(intent.getAction())) {
                CommentAnsModel.receiveIntent(intent, adapter.mData, adapter);
            } else if ("action_faving_qa".equals(intent.getAction())
                    || "action_fav_qa_cancel".equals(intent.getAction())) {
                AnsFavView.receiveIntent(intent, adapter.mData, adapter, AnsFavView.TYPE_ANS_DEFAULT);
            } else if ("action_following_user".equals(intent.getAction())
                    || "action_follow_user_cancel".equals(intent.getAction())) {
                // A missing type defaults to 7, so only follow intents that carry some other type
                // are applied to this list.
                int type = intent.getIntExtra("type", 7);
                if (type != 7) {
                    FollowView.receiveIntent(intent, adapter.mData, adapter, FollowView.TYPE_DEFAULT);
                }
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBarLayout = (RelativeLayout) getView().findViewById(R.id.index_topbar);
        searchText = (TextView) getView().findViewById(R.id.tv_index_search);
        // A tap anywhere on the top bar opens search with an empty query.
        topBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM2Act.openSearch(getActivity(), "");
            }
        });
        listView = (PageRecycleListView) getView().findViewById(R.id.index_fav_listivew);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setEnableLoadMore(true);
        listView.setLoadingHeaderEnable(false);
        adapter = new IndexAdapter(getActivity(), null);
        // The adapter calls onHideViewClick on this fragment when the hot feed block is hidden.
        adapter.setHideHotFeedListener(this);
        listView.setAdapter(adapter);

        pageTopView = (IndexPageTopView) getView().findViewById(R.id.index_top_view);
        pageTabView = (IndexPageTabView) getView().findViewById(R.id.index_tab_view);
        pageTabView.setActivity(getActivity());

        scrollLayout = (PullScrollableLayout) getView().findViewById(R.id.sl_layout);
        scrollLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(float percent) {

            }

            @Override
            public void onRefresh() {
                // The flag is set before loading so that onFeedLoaded and onLoadError keep the
                // progress dialog as it is, and so that onRefreshFinished ends this pull.
                refreshing = true;
                presenter.loadBanner();
            }

            @Override
            public void onRefreshOver(Object result) {

            }
        });
        // Gives the refresh helper the list's RecyclerView as its current scrollable container.
        scrollLayout.getRefreshView().getHelper().setCurrentScrollableContainer(listView.getRecyclerView());

        mTopImg = (ImageView) getView().findViewById(R.id.top_task_img);
        mTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM2Act.openPunchList(getActivity(), 0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((IBaseActivity) getActivity()).setTintStatusBar(getResources().getColor(R.color.color_theme), true);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.index_fav_fragment;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // onFeedLoaded or onLoadError hide this dialog, but only while refreshing is false.
        showProgressDialog();
        // The handler must exist before any feed arrives, because onFeedLoaded posts the delayed
        // egg rain through it.
        handler = new CommonHandler(this);
        presenter = new IndexPresenter(this, this, getActivity());
        presenter.bindView(listView);
        presenter.loadBanner();
    }

    private void showSearchHotKey() {
        // Reads the hot key that an earlier onBannerLoaded saved, so the hint can appear before a
        // new banner arrives.
        String hotKey = PreferenceManager.getInstance().getString("search_hot_key");
        if (!TextUtils.isEmpty(hotKey)) {
            searchText.setText(getString(R.string.index_search_tip) + hotKey);
        }
    }

    @Override
    public void onBannerLoaded(IndexBannerModel bannerModel) {
        this.bannerModel = bannerModel;
        // Only a non-empty searchTxt updates the hint and the stored key; otherwise the previous
        // hint stays.
        if (bannerModel != null && !TextUtils.isEmpty(bannerModel.searchTxt)) {
            searchText.setText(getString(R.string.index_search_tip) + bannerModel.searchTxt);
            PreferenceManager.getInstance().setString("search_hot_key", bannerModel.searchTxt);
        }
    }

    @Override
    public void onFeedLoaded(IndexFeedResult result) {
        if (refreshing == false) {
            hiddenProgressDialog();
        }
        scrollLayout.hideErrorView();
        // The banner shows only if onBannerLoaded stored a non-null model. Otherwise the top view
        // becomes INVISIBLE, which keeps its layout space.
        if (bannerModel != null) {
            pageTopView.setVisibility(View.VISIBLE);
            pageTopView.setData(bannerModel);
            // The egg rain needs eggSwitch equal to 1, a non-empty image, and the prc_welcom_show2
            // preference stored as false, since a missing value counts as true. It is posted 7000
            // ms later. The runnable checks eggPending and eggPlayed again, so a pause in between
            // or an earlier play stops it. Each feed load may post a runnable, but only the first
            // one to pass these checks plays.
            if (bannerModel.eggSwitch == 1 && !TextUtils.isEmpty(bannerModel.eggImage) &&
                    !PreferenceManager.getInstance().getBoolean("prc_welcom_show2", true)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (eggPending && !eggPlayed) {
                            EmojRainUtils.showEmojRain(getActivity(), bannerModel.eggImage);
                            eggPending = false;
                            eggPlayed = true;
                        }
                    }
                }, 7000L);
            }
        } else {
            pageTopView.setVisibility(View.INVISIBLE);
        }
        pageTabView.setVisibility(View.VISIBLE);
        if (result != null) {
            // The list shows if any of list, recommend or topList has items. For example, an empty
            // list with one recommend entry still shows the list.
            if ((result.list != null && result.list.size() > 0)
                    || (result.recommend != null && result.recommend.size() > 0)
                    || (result.topList != null && result.topList.size() > 0)) {
                listView.setVisibility(View.VISIBLE);
                // Conversion uses false here and setData replaces the items; onFeedMoreLoaded
                // converts with true and appends instead.
                List<IndexWarpData> dataList = DataHelper.convertFavData(result, false);
                adapter.setData(dataList);
            } else {
                listView.setVisibility(View.INVISIBLE);
            }
        } else {
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFeedMoreLoaded(IndexFeedResult result) {
        if (adapter != null) {
            // The result is converted with the flag set to true and added after the existing
            // items.
            List<IndexWarpData> dataList = DataHelper.convertFavData(result, true);
            adapter.addData(dataList);
        }
    }

    @Override
    public void onRefreshFinished() {
        // Ends only a refresh that is marked as running, then clears the flag so that later loads
        // hide the progress dialog again.
        if (scrollLayout != null && refreshing) {
            scrollLayout.refreshOver(null);
            refreshing = false;
        }
    }

    @Override
    public void onLoadError(String error) {
        // During a refresh the dialog is left alone; the error view is shown in either case.
        if (refreshing == false) {
            hiddenProgressDialog();
        }
        if (scrollLayout != null) {
            scrollLayout.showErrorView();
        }
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void onHideViewClick() {
        if (adapter != null) {
            // The hot items are read before clearHotFeed, so they can still be removed from the
            // adapter and their ids saved.
            List<IndexWarpData> hotList = DataHelper.getHotFeedData();
            adapter.removeItems(hotList);
            DataHelper.saveHotIds(hotList);
            DataHelper.clearHotFeed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search hint is refreshed from the stored key on every resume.
        showSearchHotKey();
        // Set eggPending before the check so a banner that has already loaded plays at once, and a
        // delayed runnable can still fire later. Like onFeedLoaded, this check requires eggSwitch
        // to be 1.
        eggPending = true;
        if (eggPending && !eggPlayed && bannerModel != null && bannerModel.eggSwitch == 1 &&
                !TextUtils.isEmpty(bannerModel.eggImage) &&
                !PreferenceManager.getInstance().getBoolean("prc_welcom_show2", true)) {
            // Setting eggPlayed here also turns any delayed runnable still pending from
            // onFeedLoaded into a no-op.
            EmojRainUtils.showEmojRain(getActivity(), bannerModel.eggImage);
            eggPending = false;
            eggPlayed = true;
        }
        // Page start and page end are reported only for a non-empty mPageUrl, and they pair with
        // onPause.
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageStart(mPageUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, a delayed egg runnable skips playing. eggPlayed stays false, so onResume
        // can still play the rain later.
        eggPending = false;
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageEnd(mPageUrl);
        }
    }
}
