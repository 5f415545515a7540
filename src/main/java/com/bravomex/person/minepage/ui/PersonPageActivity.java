/*
 * Shows a user's profile page: a header that collapses as the content scrolls, above a ViewPager
 * of per-user list tabs, under a top bar whose title fades in once the header has scrolled away.
 * PersonPagePresenter loads the user and reports back through showUserInfo or showPageError.
 * showUserInfo builds or refreshes PPagePageAdapter, whose data field is the user model that the
 * click handler, the share action and the event-bus handler read and edit in place. Page fragments
 * are looked up by the tag FragmentPagerAdapter gives them, so ScrollableLayout can track the
 * current page's list and refreshPages can make pages reload.
 */
package com.bravomex.person.minepage.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.StatusBarUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.base.view.EmptyView;
import com.bravomex.base.view.scrollablelayout.ScrollTopListener;
import com.bravomex.base.view.scrollablelayout.ScrollableLayout;
import com.bravomex.common.utils.GuideViewUtils;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.EmptyViewHelper;
import com.bravomex.person.minepage.PersonPageContract;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;
import com.bravomex.person.minepage.presenter.PersonPagePresenter;
import com.bravomex.person.minepage.view.PersonPageTabView;
import com.bravomex.person.minepage.view.PersonPageTopView;
import com.bravomex.share.ui.BaseFragmentSnsActivity;
import com.squareup.otto.Subscribe;

/**
 * 个人主页
 */
public class PersonPageActivity extends BaseFragmentSnsActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ScrollableLayout.OnScrollListener, PersonPageContract.View {
    private PersonPageTopView topView;
    private PersonPagePresenter presenter;
    private PersonPageTabView tabView;
    private ScrollableLayout scrollableLayout;
    /**
     * Null until the first non-null user arrives in showUserInfo; every reader checks it first.
     */
    private PPagePageAdapter pagerAdapter;
    private ViewPager mViewPager;
    private TopBar topBar;
    private EmptyView emptyView;

    @Override
    protected int getActivityLayout() {
        return R.layout.person_page_aty_home;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Broadcasts are ignored until the presenter exists, and any action not listed here is
        // dropped.
        if (intent != null && intent.getAction() != null && presenter != null) {
            if ("action_login".equals(intent.getAction())) {
                // After a login the whole page is loaded again, because what the viewer can see
                // may change.
                if (presenter != null) presenter.attachPageView(this);
            } else if ("action_user_info_fix".equals(intent.getAction())) {
                PersonPageUserModel model = intent.getParcelableExtra("data");
                // Only the header and title are redrawn; the pages keep their data.
                updateUserInfo(model);
            } else if ("action_following_user".equals(intent.getAction())) {
                int followType = intent.getIntExtra("type", 0);
                String userId = intent.getStringExtra("id");
                // Only acts when the follow event is for the user on screen; if the ids differ,
                // the counts shown stay unchanged.
                if (pagerAdapter != null && pagerAdapter.data != null && pagerAdapter.data.userId.equals(userId)) {
                    // The count is edited on the shared model, so a later share or redraw sees the
                    // new value.
                    pagerAdapter.data.followerCount += 1;
                    // Type 2 still changes the follower count but leaves the follow relation as it
                    // is.
                    if (followType != 2)
                        FollowView.setRelate(pagerAdapter.data, true);
                    updateUserInfo(pagerAdapter.data);
                }
            } else if ("action_follow_user_cancel".equals(intent.getAction())) {
                int followType = intent.getIntExtra("type", 0);
                String userId = intent.getStringExtra("id");
                if (pagerAdapter != null && pagerAdapter.data != null && pagerAdapter.data.userId.equals(userId)) {
                    // Mirror of the follow case: the count drops by one and the relation is
                    // cleared unless the type is 2.
                    pagerAdapter.data.followerCount -= 1;
                    if (followType != 2)
                        FollowView.setRelate(pagerAdapter.data, false);
                    updateUserInfo(pagerAdapter.data);
                }
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate because handlerIntent dereferences it.
        presenter = new PersonPagePresenter(this);
        super.onCreate(savedInstanceState);
        // The lines after super.onCreate use views that are only assigned in onInitView, so they
        // rely on that having run during super.onCreate.
        boolean isDark = StatusBarUtils.applyStatusBarColorWithDarkMode(this, 0, true,false);
        topBar.setTint(isDark);
        topView.setTint(isDark);
        // Extra offset equals the top bar height minus 10 dp. For example, a 150 px bar with 10 dp
        // = 30 px gives 120 px.
        scrollableLayout.setExtralY(topBar.getLayoutParams().height - ScreenTools.getInstance().dp2px(10.0F));
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        presenter.handlerIntent(intent, uri);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setViewLineVisible(View.GONE);
        // The title starts white and fully transparent; onScroll fades it in.
        topBar.setTitleColor(-1);
        topBar.setTitleAlpha(0);
        topBar.setLeftImg(R.drawable.person_page_icon_back, this);
        topBar.setRightImage(R.drawable.person_page_icon_share, this);

        scrollableLayout = (ScrollableLayout) findViewById(R.id.sl_layout);

        topView = (PersonPageTopView) findViewById(R.id.user_layout);

        tabView = (PersonPageTabView) findViewById(R.id.pagestrip);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        emptyView = (EmptyView) findViewById(R.id.view_empty);
    }

    @Override
    protected void onSetListener() {
        tabView.tabStrip.setOnPageChangeListener(this);
        scrollableLayout.setOnScrollListener(this);
        // Forwards header drag offsets to the background image so it stretches and springs back
        // with the pull.
        scrollableLayout.setOnTopListener(new ScrollTopListener() {
            @Override
            public void onTopMove(int offset) {
                //头部背景跟随滚动
                topView.img_bg.onTopMove(offset);
            }

            @Override
            public void onTopReleas() {
                topView.img_bg.onTopReleas();
            }
        });
    }

    @Override
    protected void onInitData() {
        presenter.attachPageView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The progress dialog is shown as soon as the window is attached, before any user data has
        // arrived.
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // A tap on the error view retries the load. This is not an else-if, so the id checks below
        // still run for the same view.
        if (v == emptyView) {
            presenter.attachPageView(this);
        }
        if (v.getId() == R.id.topbar_img_left) {
            finish();
        } else if (v.getId() == R.id.topbar_img_right) {   //分享
            // Sharing is skipped until user data has loaded, because the share info is built from
            // the adapter's model.
            if (pagerAdapter != null)
                share(v, presenter.buildShareInfo(this, pagerAdapter.data));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //页面切换时更新滚动容器
    @Override
    public void onPageSelected(int position) {
        // Null when the fragment for this position has not been added to the FragmentManager yet.
        IPageListFragment pageFragment = getPageFragment(position);
        if (pageFragment != null) {   //动态设置ListView容器
            // Points the nested-scroll helper at the visible page's list, so the header collapses
            // against the right list.
            scrollableLayout.getHelper().setCurrentScrollableContainer(pageFragment.getListView());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showUserInfo(PersonPageUserModel data, int tabIndex) {
        if (data != null) {
            toggleErrorView(scrollableLayout, false);
            // On the first load the adapter is created. On later loads the model is swapped, and
            // the tab count can change between 4 and 5.
            if (pagerAdapter == null) {
                pagerAdapter = new PPagePageAdapter(getSupportFragmentManager(), data);
                mViewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.data = data;
                pagerAdapter.notifyDataSetChanged();
                //刷新界面
                refreshPages(0, pagerAdapter.getCount(), true);
            }
            tabView.refreshUI(mViewPager, data);
            // tabIndex comes from the presenter and selects the opening tab.
            mViewPager.setCurrentItem(tabIndex);

            updateUserInfo(data);

            // A page fragment may not be findable right after setAdapter or setCurrentItem, so the
            // scroll container is set again 300 ms later. It is skipped if the activity is
            // finishing.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onPageSelected(mViewPager.getCurrentItem()); //refresh currentscrollabelcontainer
                    }
                }
            }, 300);

            // The guide is shown only on the viewer's own page while they follow nobody.
            if (data.followingCount == 0 && isMe()) {
                GuideViewUtils.showGuide(3, this);
            }
        }
    }

    public void updateUserInfo(PersonPageUserModel data) {
        if (data != null) {
            topBar.setTitle(data.nickName);
            // The header is given the top bar height for its layout.
            topView.refreshUI(data, topBar.getLayoutParams().height);
        }
    }

    @Override
    public void showPageError(int code, String msg) {
        ActToaster.getInstance().showToast(this, msg);
        toggleErrorView(scrollableLayout, true);
    }

    public void toggleErrorView(View normal, boolean show) {
        // With a null content view nothing is toggled, not even the empty view.
        if (normal != null) {
            if (show) {
                // Error style 31 is applied, with this activity as the click listener, so a tap
                // reaches onClick and retries.
                EmptyViewHelper.setErrorView(31, emptyView, this);
                emptyView.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * content滚动时的回调
     */
    @Override
    public void onScroll(int currentY, int maxY) {
        // Overscroll past maxY is ignored.
        if (currentY > maxY) return;
        topView.doAnimAlpha(currentY, maxY);    //透明划动更改
        // While the background image is still partly visible, the title and the bar's image stay
        // hidden.
        if (currentY < topView.getBgImageHeight()) { //未滚过头图时
            topBar.setTitleAlpha(0);
            topBar.mTopBarImg.setVisibility(View.GONE);
        } else {

            topBar.mTopBarImg.setVisibility(View.VISIBLE);
            if (topView.topBarBitmap == null)
                topBar.setTopBarBg(new BitmapDrawable(topView.getBgBitmap(topBar.getLayoutParams().height)));
            // Alpha rises linearly from 0 at the image bottom to 1 at maxY. For example, an image
            // height of 600, maxY 800 and currentY 700 give 100 / 200 = 0.5.
            topBar.setTitleAlpha((float) (currentY - topView.getBgImageHeight()) / (float) (maxY - topView.getBgImageHeight()));
        }
    }

    /**
     * Supplies the user's list pages and their tab titles from the shared model; data may be
     * replaced by showUserInfo or edited by broadcasts.
     */
    public class PPagePageAdapter extends FragmentPagerAdapter {
        public PersonPageUserModel data;

        public PPagePageAdapter(FragmentManager fm, PersonPageUserModel data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 3 is the last fixed page; any higher position yields the topic list, which
            // exists only when getCount returns 5.
            if (position == 0) {
                fragment = PersonAnswerListFragment.newInstance(data.userId);
            } else if (position == 1) {
                fragment = PersonQuestionListFragment.newInstance(data.userId);
            } else if (position == 2) {
                fragment = PersonExperiListFragment.newInstance(data.userId);
            } else if (position == 3) {
                fragment = PersonCollectionListFragment.newInstance(data.userId);
            } else {
                fragment = PersonTopicListFragment.newInstance(data.userId);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The topic tab is added only when the user has at least one topic.
            return (data.hostTopicCount>0)?5:4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SpannableStringBuilder builder;
            if (position == 0) {
                builder = new SpannableStringBuilder(getResources().getString(R.string.person_page_title_answer, Utils.formatCount(data.answerCount)));
            } else if (position == 1) {
                builder = new SpannableStringBuilder(getResources().getString(R.string.person_page_title_question, Utils.formatCount(data.questionCount)));
            } else if (position == 2) {
                builder = new SpannableStringBuilder(getResources().getString(R.string.person_page_title_experi, Utils.formatCount(data.experienceCount)));
            } else if (position ==  3){
                builder = new SpannableStringBuilder(getResources().getString(R.string.person_page_title_collection, Utils.formatCount(data.favoriteCount)));
            } else {
                builder = new SpannableStringBuilder(getResources().getString(R.string.person_page_title_topic, Utils.formatCount(data.hostTopicCount)));
            }
            // Everything from index 2 to the end of the title is drawn at 13 dp; the first two
            // characters keep the tab's own size.
            builder.setSpan(new AbsoluteSizeSpan(13, true), 2, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }
    }

    /**
     * Asks pages start (inclusive) to end (exclusive) to load. Pages not yet created are skipped
     * and will load on their own when first built.
     */
    public void refreshPages(int start, int end, boolean force) {
        if (pagerAdapter != null) {
            for (int i = start; i < end; i++) {
                IPageListFragment pageFragment = getPageFragment(i);
                if (pageFragment != null)pageFragment.loadData(force);
            }
        }
    }

    public boolean isMe() {
        // Without a presenter the page is treated as someone else's.
        return presenter!=null?presenter.isMe():false;
    }

    //返回指定位置的Fragment
    public IPageListFragment getPageFragment(int currentPage) {
        // FragmentPagerAdapter tags each page with the ViewPager id and item id (the position, by
        // default), so the same name finds the live instance.
        return (IPageListFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(mViewPager.getId(), currentPage));
    }

    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    protected void onPause() {
        // Any dialog the header has open is closed before the activity pauses.
        if (topView != null)
            topView.dismissDialog();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the header view, which started the request.
        if (topView != null)
            topView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The header saves its own state into the same bundle before the framework writes the
        // rest.
        if (topView != null)
            topView.onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (topView != null)
            topView.onRestoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guide overlay is removed whenever the page leaves the screen.
        GuideViewUtils.hideView();
    }
}
