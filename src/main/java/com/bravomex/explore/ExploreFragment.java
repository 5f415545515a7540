/*
 * Explore tab that shows a banner header above a pager of channel feeds, with pull-to-refresh over
 * both. Loading starts with the banner request in onInitData. The first banner result builds the
 * pager with one default page. When a page reports its top feed, one page is added for each later
 * channel, and the tab titles come from all channels. The firstLoad flag lets this build happen
 * once; later refreshes only reload the banners and the current page.
 */
package com.bravomex.explore;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.adapter.FragmentAdapter;
import com.bravomex.base.refreshlayout.RefreshLayout;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.vegetaglass.IDSClickAgent;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.widget.PullScrollableLayout;
import com.bravomex.explore.data.BannerAndTagModel;
import com.bravomex.explore.data.CategoryModel;
import com.bravomex.explore.data.TopFeedModel;
import com.bravomex.explore.fragment.ExploreDataFragment;
import com.bravomex.explore.fragment.IPageListFragment;
import com.bravomex.explore.fragment.OnFeedDataGetListener;
import com.bravomex.explore.presenter.ExploreBannerPresenter;
import com.bravomex.explore.view.ExploreTopView;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IExploreBannerView, OnFeedDataGetListener {

    private ViewPager mViewPager;
    private FragmentAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    private ExploreDataFragment dataFragment;
    private TextView searchText;
    private RelativeLayout topBar;
    private PagerSlidingTabStrip tabStrip;
    private PullScrollableLayout pullLayout;
    private ExploreTopView topView;
    private List<CategoryModel> categories;
    private ExploreBannerPresenter bannerPresenter;
    /**
     * Stays true until the channel pages are built; it gates both setupViewPager and the page
     * building in onTopFeedReceived.
     */
    private boolean firstLoad;
    /**
     * Set only by a user pull, so finishRefresh closes the refresh animation only while one is
     * running.
     */
    private boolean refreshing;
    /**
     * Index of the selected page, which pull-to-refresh uses to pick the page to reload.
     */
    private int currentPage;

    private RelativeLayout tabStripContainer;

    @Override
    protected int getFragmentLayout() {
        return R.layout.explore_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((IBaseActivity) getActivity()).setTintStatusBar(getResources().getColor(R.color.color_theme), true);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar = (RelativeLayout) getView().findViewById(R.id.explore_topbar);
        searchText = (TextView) getView().findViewById(R.id.tv_index_search);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM2Act.toUri(getActivity(), "ids://Search");
            }
        });
        topView = (ExploreTopView) getView().findViewById(R.id.explore_top_view);
        pullLayout = (PullScrollableLayout) getView().findViewById(R.id.sl_layout);
        pullLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(float percent) {
            }

            @Override
            public void onRefresh() {
                // A pull reloads the banners and only the visible page; other pages keep their
                // data. The flag is set first so that the result callbacks can close the pull
                // animation.
                refreshing = true;
                bannerPresenter.loadBanners();
                IPageListFragment fragment = getPageFragment(currentPage);
                // The page may not be registered yet; in that case only the banners reload.
                if (fragment != null) {
                    fragment.refreshData();
                }
            }

            @Override
            public void onRefreshOver(Object data) {
            }
        });
        tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.page_strip);
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tabStrip.setBackgroundColor(Color.WHITE);
        tabStrip.setTextColor(Color.parseColor("#888888"));
        tabStrip.setSelectedTabTextColor(Color.parseColor("#284179"));
        tabStrip.setIndicatorColor(Color.parseColor("#284179"));
        tabStrip.setTextSize(ScreenTools.getInstance().dp2px(15.0f));
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(2));
        tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(21));
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        mViewPager = (ViewPager) getView().findViewById(R.id.explore_viewpager);

        tabStripContainer = (RelativeLayout) getView().findViewById(R.id.tab_strip_rl);

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Set before the request so that the first banner result sets up the pager.
        firstLoad = true;
        showProgressDialog();
        bannerPresenter = new ExploreBannerPresenter(this, getActivity());
        bannerPresenter.loadBanners();
    }

    @Override
    public void onTopFeedReceived(TopFeedModel model, boolean isRefresh) {
        finishRefresh();
        hiddenProgressDialog();
        // Only a refresh result that arrives while firstLoad is true builds pages. Any other
        // result only closes the refresh and progress indicators. A null model leaves firstLoad
        // true, so the next banner load runs setupViewPager again.
        if (firstLoad && isRefresh) {
            if (model == null) {
                return;
            }
            if (model.channelList != null && model.channelList.size() > 0) {
                topView.setVisibility(View.VISIBLE);
                tabStripContainer.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                categories = model.channelList;
                List<String> types = new ArrayList<String>();
                // Titles are collected for every non-null channel, including channel 0, whose page
                // already exists.
                for (int i = 0; i <= categories.size() - 1; i++) {
                    if (categories.get(i) != null) {
                        types.add(categories.get(i).channelName);
                    }
                }
                // Starts at 1 because page 0 is the default dataFragment from setupViewPager. For
                // example, channels [A, B, C] give the titles A, B, C but add new pages only for B
                // and C.
                for (int i = 1; i <= model.channelList.size() - 1; i++) {
                    if (model.channelList.get(i) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFistFrag", false);
                        bundle.putSerializable("channelId", model.channelList.get(i).channelId);
                        ExploreDataFragment fragment = new ExploreDataFragment();
                        fragment.setFeedDataListener(this);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                }
                pagerAdapter.setTitles(types);
                pagerAdapter.setData(fragments);
                mViewPager.setCurrentItem(0);
                tabStrip.notifyDataSetChanged();
                // The delay gives the pager time to register its fragments under their tags, since
                // getPageFragment returns null before then. The call is skipped if the activity is
                // gone.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        onPageSelected(mViewPager.getCurrentItem());
                    }
                }, 300);
                firstLoad = false;
            } else {
                // With no channels the header, tabs and pager stay invisible, and firstLoad
                // remains true.
                topView.setVisibility(View.INVISIBLE);
                tabStripContainer.setVisibility(View.INVISIBLE);
                mViewPager.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFeedFailed() {
        finishRefresh();
        hiddenProgressDialog();
        pullLayout.showErrorView();
    }

    @Override
    public void onFeedRequest(boolean request) {
        // This only shows the dialog; the feed and banner result callbacks hide it.
        if (request) {
            showProgressDialog();
        }
    }

    private void updateSearchHint() {
        // The hot key is read on every resume, so a newly saved value appears when the user
        // returns. An empty value leaves the current text.
        String hotKey = PreferenceManager.getInstance().getString("search_hot_key");
        if (!TextUtils.isEmpty(hotKey)) {
            searchText.setText(getString(R.string.index_search_tip) + hotKey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSearchHint();
        // Page timing is reported only when the inherited mPageUrl is set.
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageStart(mPageUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageEnd(mPageUrl);
        }
    }

    @Override
    public void onBannerLoaded(BannerAndTagModel bannerModels) {
        // Clears any earlier error view so that a successful load shows the content again.
        pullLayout.hideErrorView();
        topView.setData(bannerModels);
        if (firstLoad) {
            setupViewPager();
        }
    }

    @Override
    public void onBannerError() {
        hiddenProgressDialog();
        finishRefresh();
        pullLayout.showErrorView();
    }

    private void setupViewPager() {
        // Both lists are reused and emptied, so a rebuild starts with only the default page.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (categories == null) {
            categories = new ArrayList<>();
        } else {
            categories.clear();
        }
        // If the child FragmentManager already holds a page-0 fragment under the pager's tag, that
        // fragment is reused instead of creating a second one. The listener is set in either case
        // because it is not carried in the arguments.
        String fragName = makeFragmentName(mViewPager.getId(), 0);
        dataFragment = (ExploreDataFragment) getChildFragmentManager().findFragmentByTag(fragName);
        if (dataFragment == null) {
            dataFragment = new ExploreDataFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("channelId", "");
            bundle.putBoolean("isFistFrag", true);
            dataFragment.setArguments(bundle);
        }
        dataFragment.setFeedDataListener(this);
        fragments.add(dataFragment);
        // A new adapter is created on each call, and the tab strip is bound to it again.
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mViewPager);
    }

    private void finishRefresh() {
        if (pullLayout != null && refreshing) {
            pullLayout.refreshOver(null);
            refreshing = false;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int pos) {
        currentPage = pos;
        // Points the pull layout at the selected page's list. If no page is found under that tag
        // yet, the previous container stays.
        IPageListFragment pageFragment = this.getPageFragment(pos);
        if (pageFragment != null && pullLayout != null) {
            pullLayout.getRefreshView().getHelper().setCurrentScrollableContainer(pageFragment.getRecyclerView());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public IPageListFragment getPageFragment(int index) {
        // Returns null when no fragment is registered under that page tag; the cast requires every
        // page fragment to implement IPageListFragment.
        return (IPageListFragment) getChildFragmentManager().findFragmentByTag(makeFragmentName(mViewPager.getId(), index));
    }

    // Same tag format that a FragmentPagerAdapter gives its fragments
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
