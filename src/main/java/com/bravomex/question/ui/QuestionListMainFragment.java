/*
 * Shows the questions of one type as an inner pager with one list tab per channel. selectPage asks
 * the presenter for channels, and setChannels builds or refreshes the pager and tabs and then
 * selects the current tab, whose onPageSelected has that tab's list load once. The presenter keeps
 * the chosen inner index, so a choice made before channels arrive is applied when they do. With
 * null or empty channels a single fallback tab with channel id "0" is shown.
 */
package com.bravomex.question.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.common.view.NoScrollViewPager;
import com.bravomex.explore.data.CategoryModel;
import com.bravomex.question.data.model.QuestionCTopListModel;
import com.bravomex.question.presenter.QuestionListPresenter;

import java.util.List;

public class QuestionListMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnPullRefreshListener {
    /**
     * Fallback title and channel id for when there are no channels. ALL_TITLES sets the fallback
     * page count, so both arrays need the same length.
     */
    public static final String[] ALL_TITLES = new String[]{"全部"};
    public static final String[] DEFAULT_CHANNEL_IDS = new String[]{"0"};
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEW = 2;
    public QuestionListPresenter presenter;
    private QPageAdapter pageAdapter;
    private PagerSlidingTabStrip pagerTabStrip;
    private NoScrollViewPager viewPager;

    public class QPageAdapter extends FragmentPagerAdapter {
        public List<CategoryModel> channels;

        public QPageAdapter(FragmentManager fm, List<CategoryModel> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionListFragment.newInstance(QuestionListMainFragment.this.presenter.getType(), ArrayUtils.isNullOrEmpty(this.channels) ? QuestionListMainFragment.DEFAULT_CHANNEL_IDS[position] : this.channels.get(position).channelId);
        }

        @Override
        public int getCount() {
            return ArrayUtils.isNullOrEmpty(this.channels) ? QuestionListMainFragment.ALL_TITLES.length : this.channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ArrayUtils.isNullOrEmpty(this.channels) ? QuestionListMainFragment.ALL_TITLES[position] : this.channels.get(position).channelName;
        }

        /**
         * Example: fallback page 0 gets id -1, while the first real channel gets id 0. This is why
         * getFragmentAt looks the id up here instead of using the position.
         */
        @Override
        public long getItemId(int position) {
            // Fallback pages get their own ids so they are not reused for real channels.
            return ArrayUtils.isNullOrEmpty(this.channels) ? -1L - position : position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page. A page whose id is
            // unchanged reattaches the fragment already stored under its tag.
            return POSITION_NONE;
        }
    }

    public static QuestionListMainFragment newInstance(int type) {
        QuestionListMainFragment fm = new QuestionListMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.question_frag_list_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new QuestionListPresenter(this, getActivity());
        presenter.parseArguments(getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        viewPager = (NoScrollViewPager) getView().findViewById(R.id.viewpager);
        pagerTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.pagestrip);
        viewPager.setNoScroll(false);
        pagerTabStrip.setTextColor(-7829368);
        pagerTabStrip.setSelectedTabTextColor(getResources().getColor(R.color.color_theme));
        pagerTabStrip.setTextSize(ScreenTools.getInstance().dp2px(14.0F));
        pagerTabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(2.0F));
        pagerTabStrip.setIndicatorColor(getResources().getColor(R.color.color_theme));
        pagerTabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(30.0F));
        pagerTabStrip.setTabPaddingLeftRight(0);
        pagerTabStrip.setTabMarginLeftRight(ScreenTools.getInstance().dp2px(30.0F));
        pagerTabStrip.setShouldExpand(true);
    }

    @Override
    protected void onSetListener() {
        pagerTabStrip.setOnPageChangeListener(this);
    }

    @Override
    public void onInitData() {
    }

    public int getCurrentItem() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * The index is stored in the presenter as well, because the pager ignores the call while it
     * has no adapter and setChannels later restores the presenter's value.
     */
    public void selectPage(int position, boolean needShowDialog) {
        if (viewPager != null && presenter != null) {
            presenter.setCurrentItem(position);
            viewPager.setCurrentItem(position, false);
        }
        // The dialog shows only before the first category result. needShowDialog true fetches the
        // categories again even when the pager exists.
        if (pageAdapter == null) {
            showProgressDialog();
        }
        if ((pageAdapter == null || needShowDialog) && presenter != null) {
            presenter.loadCategories(getActivity());
        }
    }

    /**
     * Requests data for existing pages from start up to but not including end. For example,
     * refreshRange(0, 3, true) reloads pages 0, 1 and 2. It does nothing before the channels are
     * set.
     */
    public void refreshRange(int start, int end, boolean forceRefresh) {
        if (pageAdapter != null) {
            while (start < end) {
                QuestionListFragment fm = getFragmentAt(start);
                if (fm != null) {
                    fm.requestData(forceRefresh, this);
                }
                start++;
            }
        }
    }

    public void showChannels(QuestionCTopListModel model) {
        if (model != null) {
            setChannels(model.channelList);
        }
    }

    @Override
    public void onPullRefresh() {
        // Retries the category request only while no channel list is held; once channels exist,
        // this does nothing.
        if (pageAdapter == null || pageAdapter.channels == null) {
            selectPage(viewPager.getCurrentItem(), true);
        }
    }

    public void setChannels(List<CategoryModel> channels) {
        // The first call creates the adapter, and later calls swap the list and rebuild the pages.
        if (pageAdapter == null) {
            pageAdapter = new QPageAdapter(getChildFragmentManager(), channels);
            viewPager.setAdapter(pageAdapter);
        } else {
            pageAdapter.channels = channels;
            pageAdapter.notifyDataSetChanged();
        }
        // Tabs stretch to fill the width for up to six channels, including an empty list, and keep
        // their natural width for null or more than six. Example: 7 channels gives false and 3
        // gives true.
        if (channels == null || channels.size() > 6) {
            pagerTabStrip.setShouldExpand(false);
        } else {
            pagerTabStrip.setShouldExpand(true);
        }
        // Attaches the strip once, and after that only refreshes its titles.
        if (this.pagerTabStrip.getViewPager() == null) {
            pagerTabStrip.setViewPager(viewPager);
        } else {
            pagerTabStrip.notifyDataSetChanged();
        }
        // The delay lets the pager add the child fragments so the tag lookup can find them. It
        // then selects the current page to trigger the list load of a new page, but skips this if
        // the fragment was detached.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuestionListMainFragment.this.getActivity() != null) {
                    QuestionListMainFragment.this.onPageSelected(QuestionListMainFragment.this.viewPager.getCurrentItem());
                }
            }
        }, 300);
        // Restores the inner index kept in the presenter, for example one chosen by selectPage
        // before the channels arrived.
        viewPager.setCurrentItem(this.presenter.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's current item rather than position. The tab's list loads only if it has
        // never loaded, and this fragment becomes its pull-refresh listener.
        QuestionListFragment fm = getFragmentAt(viewPager.getCurrentItem());
        if (fm != null) {
            fm.requestData(false, this);
        }
        if (this.presenter != null) {
            this.presenter.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public QuestionListFragment getFragmentAt(int position) {
        // Uses the adapter's item id, so fallback pages with negative ids are found. Returns null
        // for pages not yet created.
        return (QuestionListFragment) getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), pageAdapter != null ? pageAdapter.getItemId(position) : (long) position));
    }

    public QuestionListFragment getCurrentFragment() {
        return getFragmentAt(viewPager.getCurrentItem());
    }

    // Same tag format FragmentPagerAdapter uses for the fragments it adds
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
