/*
 * Hosts a two-page outer pager whose pages are question-list fragments of the hot and new types,
 * with a tab strip switching between them. handlerIntent reads the starting page from the launch
 * URI, and onInitData applies it after the adapter is set. When the outer page changes,
 * onPageSelected moves the new page to the inner channel tab that the previous page showed. Bus
 * Intents received here are passed down to the list shown inside the visible page.
 */
package com.bravomex.question.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.squareup.otto.Subscribe;

public class QuestionListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Outer page index. It is set from the URI before the adapter exists, and after that it holds
     * the page selected last, so onPageSelected can read the previous page before overwriting it.
     */
    private int currentIndex;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip pagerTabStrip;

    @Override
    protected int getActivityLayout() {
        return R.layout.question_aty_list;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        // The default is the second page when there is no URI or no usable index, and a
        // non-numeric index is logged and keeps this default. Example: index=0&isHot=0 gives 0,
        // and index=1&isHot=1 also gives 0 because isHot is checked last.
        currentIndex = 1;
        if (uri != null) {
            String index = uri.getQueryParameter("index");
            if (!TextUtils.isEmpty(index)) {
                try {
                    currentIndex = Integer.valueOf(index);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String isHot = uri.getQueryParameter("isHot");
            if ("1".equals(isHot)) {
                currentIndex = 0;
            }
        }
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Passes the event down two levels, to the list inside the visible outer page. If either
        // level does not exist yet, the event is dropped.
        if (intent == null || intent.getAction() == null || mViewPager == null) return;
        QuestionListMainFragment fragment = getCurrentFragment();
        if (fragment == null || fragment.getCurrentFragment() == null) return;
        fragment.getCurrentFragment().onReceiveIntent(intent);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onInitView() {
        this.mViewPager = (ViewPager) findViewById(R.id.top_viewpager);
        this.pagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.top_strip);
        this.pagerTabStrip.setTextColor(-6710887);
        this.pagerTabStrip.setSelectedTabTextColor(getResources().getColor(R.color.color_theme));
        this.pagerTabStrip.setTextSize(ScreenTools.getInstance().dp2px(16.0F));
        this.pagerTabStrip.setIndicatorHeight(0);
        this.pagerTabStrip.setShouldExpand(true);
        this.pagerTabStrip.setSmoothScroll(false);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.topbar_img_left).setOnClickListener(this);
        pagerTabStrip.setOnPageChangeListener(this);
    }

    @Override
    protected void onInitData() {
        mViewPager.setAdapter(new QMPageAdapter(getSupportFragmentManager()));
        pagerTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(currentIndex);
        // Runs onPageSelected for the starting page once the pager has had time to add its child
        // fragments and make them findable by tag. Selecting the page already shown reports no
        // selection of its own. The run is skipped if the activity is finishing.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    QuestionListActivity.this.onPageSelected(mViewPager.getCurrentItem());
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topbar_img_left) {
            onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the inner channel tab in step across outer pages. The new page is switched to the
        // inner index of the page shown before, which currentIndex still holds here, and falls
        // back to its own index if the old page is not found. Passing false means categories load
        // only if that page has none yet.
        QuestionListMainFragment fragment = getFragmentAt(position);
        if (fragment != null) {
            int type = fragment.getCurrentItem();
            QuestionListMainFragment lastFm = getFragmentAt(currentIndex);
            if (lastFm != null) {
                type = lastFm.getCurrentItem();
            }
            fragment.selectPage(type, false);
        }
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public QuestionListMainFragment getCurrentFragment() {
        return getFragmentAt(mViewPager.getCurrentItem());
    }

    public QuestionListMainFragment getFragmentAt(int position) {
        // Builds the tag from the position because the default item id equals the position.
        // Returns null for a page the pager has not created yet.
        return (QuestionListMainFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(mViewPager.getId(), (long) position));
    }

    // Same tag format FragmentPagerAdapter uses for the fragments it adds
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public class QMPageAdapter extends FragmentPagerAdapter {
        public QMPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position-to-type mapping (0→TYPE_HOT, 1→TYPE_NEW) must stay in step with getPageTitle and the
            // isHot handling.
            if (position == 0) {
                return QuestionListMainFragment.newInstance(QuestionListMainFragment.TYPE_HOT);
            }
            if (position == 1) {
                return QuestionListMainFragment.newInstance(QuestionListMainFragment.TYPE_NEW);
            }
            return new QuestionListMainFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return QuestionListActivity.this.getResources().getString(R.string.question_list_hot);
            }
            if (position == 1) {
                return QuestionListActivity.this.getResources().getString(R.string.question_list_new);
            }
            return null;
        }
    }
}
