/*
 * Hosts three message tabs in a ViewPager driven by a tab strip: replies at index 0, mentions at
 * index 1 and system notices at index 2. On each resume, every tab's indicator view follows the
 * stored counts under "KEY_STATE_COMMENT", "KEY_STATE_AT" and "KEY_STATE_SYS". When a page is
 * selected or the screen resumes, updatePage finds the live tab fragment by its pager tag, asks it
 * to refresh without force, and hides that tab's indicator. The index-to-tab mapping in
 * MsgPageAdapter and in updatePage must stay the same.
 */
package com.bravomex.person.minemessage.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.vegetaglass.IDSClickAgent;
import com.bravomex.base.view.PagerSlidingTabStrip;

/**
 * description：我的消息页面
 */
public class MineMessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public ViewPager mViewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * The indicators for tabs 0, 1 and 2 are found in onInitView and then shown or hidden in
     * onResume and updatePage.
     */
    private View commTip;
    private View atTip;
    private View sysTip;

    @Override
    protected int getFragmentLayout() {
        return R.layout.mine_msg_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((IBaseActivity) getActivity()).setTintStatusBar(getResources().getColor(R.color.color_theme), true);
    }

    @Override
    protected void onInitView() {

        commTip = getView().findViewById(R.id.tip1);
        atTip = getView().findViewById(R.id.tip2);
        sysTip = getView().findViewById(R.id.tip3);

        mViewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.pagestrip);

        // 初始化tabstrip
        tabStrip.setTextColor(0xACFFFFFF);
        tabStrip.setSelectedTabTextColor(0xFFFFFFFF);
        // Sizes are given in dp and converted to pixels before they are passed to the strip.
        tabStrip.setTextSize(ScreenTools.getInstance().dp2px(15.0F));
        tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(1.5F));
        tabStrip.setIndicatorColor(0xFFFFFFFF);
        tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(40.0F));
        tabStrip.setShouldExpand(true);

    }

    @Override
    protected void onSetListener() {
        tabStrip.setOnPageChangeListener(this);
    }

    @Override
    protected void onInitData() {
        mViewPager.setAdapter(new MsgPageAdapter(getChildFragmentManager()));
        tabStrip.setViewPager(mViewPager);
        // Setting the adapter does not fire onPageSelected for the initial page, so the first tab
        // is refreshed by hand after 300 ms. If its fragment has not been added by then,
        // getCurrentFragment returns null and only the indicator is hidden.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the refresh when the fragment has lost its Activity during the delay.
                if (getActivity() != null) {
                    // Only tab 0 is handled here, because the pager may already be on another page
                    // by the time this runs.
                    if (mViewPager.getCurrentItem() == 0) {
                        onPageSelected(mViewPager.getCurrentItem());
                    }
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking runs only when the inherited mPageUrl has been set.
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageStart(mPageUrl);
        }
        // A count above 0 shows the indicator; a count of 0, which is also the default for a
        // missing key, makes it INVISIBLE so it keeps its layout space.
        if (PreferenceManager.getInstance().getInt("KEY_STATE_COMMENT", 0) > 0) {
            commTip.setVisibility(View.VISIBLE);
        } else {
            commTip.setVisibility(View.INVISIBLE);
        }
        if (PreferenceManager.getInstance().getInt("KEY_STATE_AT", 0) > 0) {
            atTip.setVisibility(View.VISIBLE);
        } else {
            atTip.setVisibility(View.INVISIBLE);
        }
        if (PreferenceManager.getInstance().getInt("KEY_STATE_SYS", 0) > 0) {
            sysTip.setVisibility(View.VISIBLE);
        } else {
            sysTip.setVisibility(View.INVISIBLE);
        }
        // Every resume also refreshes the visible tab; a tab with data and a count of 0 only
        // redraws its rows.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mPageUrl)) {
            IDSClickAgent.onPageEnd(mPageUrl);
        }
    }

    /**
     * The position argument selects only which indicator to hide, while the refreshed fragment is
     * always the pager's current page. Example: position 1 hides atTip.
     */
    public void updatePage(int position, boolean force) {
        IMsgFragment fragment = getCurrentFragment();
        // Null when the current page's fragment has not been added yet; in that case only the
        // indicator changes.
        if (fragment != null) {
            fragment.refreshTab(force);
        }
        if (position == 0) {
            commTip.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            atTip.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            sysTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        updatePage(position, false);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * fragment adapter
     */
    public class MsgPageAdapter extends FragmentPagerAdapter {
        public MsgPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0, 1 or 2 falls back to the reply tab, but getCount keeps
            // positions within that range.
            return position == 0 ? new MineCommMsgFragment() : position == 1 ?
                    new MineAtMsgFragment() : position == 2 ? new MineSysNotifyMsgFragment() : new MineCommMsgFragment();
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 get a null title.
            return position == 0 ? getResources().getString(R.string.msg_comm_top) : position == 1 ? getString(R.string.msg_mention_me) : position == 2 ? getResources().getString(R.string.msg_sys_top) : null;
        }
    }

    // 与FragmentPagerAdapter生成的fragment tag一致
    private String makeFragmentName(int viewId, long id) {
        // Builds the tag from the pager's view id and the item id, which FragmentPagerAdapter uses
        // as the position by default. Example: view id 100 and item 2 give
        // "android:switcher:100:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    public IMsgFragment getCurrentFragment() {
        // The cast holds because all three pages the adapter creates implement IMsgFragment.
        return (IMsgFragment) getChildFragmentManager().findFragmentByTag(makeFragmentName(mViewPager.getId(), mViewPager.getCurrentItem()));
    }
}
