/*
 * Hosts the user's collections as five swipeable tabs under a top bar, one fragment per tab, and
 * shares an answer when a collection row asks for it. onInitView finds and styles the pager, tab
 * strip and top bar. onInitData then builds the fragment list, reusing a fragment the fragment
 * manager already holds under the pager tag for that index, and attaches or refreshes the adapter.
 * Titles are added in the same order as fragments, so positions 0 to 4 must stay aligned in both
 * lists. onShareViewClick turns an AnswerModel into share info for the inherited share method.
 */
package com.bravomex.person.minecollection;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.adapter.FragmentAdapter;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.view.TopBar;
import com.bravomex.person.minecollection.fragment.AnswerFragment;
import com.bravomex.person.minecollection.fragment.MineCollectExperiFragment;
import com.bravomex.person.minecollection.fragment.MineCollectRankFragment;
import com.bravomex.person.minecollection.fragment.QuestionFragment;
import com.bravomex.person.minecollection.fragment.SuperTopicFragment;
import com.bravomex.person.minecollection.view.CollectionAnswerView;
import com.bravomex.share.modle.AnswerShareInfo;
import com.bravomex.share.modle.TypeEnum;
import com.bravomex.share.ui.BaseFragmentSnsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAct extends BaseFragmentSnsActivity implements CollectionAnswerView.OnShareAnswerListener {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabStrip;
    private TopBar topBar;
    private FragmentAdapter fragmentAdapter;

    /**
     * Rebuilt on each onInitData call; index i holds the fragment for tab title i.
     */
    List<BaseFragment> fragments;
    private List<String> tabTitles;

    @Override
    protected int getActivityLayout() {
        return R.layout.mine_collection_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mViewPager = (ViewPager) findViewById(R.id.collection_viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.collection_pagestrip);

        tabStrip.setTypeface(Typeface.DEFAULT, 0);
        tabStrip.setTextColor(Color.parseColor("#999999"));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.color_theme));
        tabStrip.setSelectedTabTextColor(getResources().getColor(R.color.color_theme));
        // Sizes are written in dp and converted to pixels for the current screen.
        tabStrip.setTextSize(ScreenTools.getInstance().dp2px(15.0F));
        tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(2));
        tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(33));
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setShouldExpand(true);

        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.my_collection_info));
        topBar.setTitleSize(18);
        topBar.setTitleColor(Color.parseColor("#333333"));
        topBar.setViewLineVisible(View.INVISIBLE);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // For each position, a fragment the manager already holds is preferred over a new one, so
        // a fragment it restored is not duplicated by a second instance at the same position.
        fragments = new ArrayList<>();
        Fragment fragment0 = getFragmentAt(0);
        if (fragment0 == null) {
            fragments.add(new QuestionFragment());
        } else {
            // The cast assumes any fragment found under this tag is a BaseFragment.
            fragments.add((BaseFragment) fragment0);
        }

        Fragment fragment1 = getFragmentAt(1);
        if (fragment1 == null) {
            fragments.add(new AnswerFragment());
        } else {
            fragments.add((BaseFragment) fragment1);
        }

        Fragment fragment2 = getFragmentAt(2);
        if (fragment2 == null) {
            fragments.add(new MineCollectExperiFragment());
        } else {
            fragments.add((BaseFragment) fragment2);
        }

        Fragment fragment3 = getFragmentAt(3);
        if (fragment3 == null) {
            fragments.add(new SuperTopicFragment());
        } else {
            fragments.add((BaseFragment) fragment3);
        }

        Fragment fragment4 = getFragmentAt(4);
        if (fragment4 == null) {
            fragments.add(new MineCollectRankFragment());
        } else {
            fragments.add((BaseFragment) fragment4);
        }

        // The first call creates the titles and the adapter; later calls only hand the new
        // fragment list to the existing adapter and keep the titles from the first call.
        if (fragmentAdapter == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add(getString(R.string.my_collection_tab_question_info));
            tabTitles.add(getString(R.string.my_collection_tab_answer_info));
            tabTitles.add(getString(R.string.my_collection_tab_experi_info));
            tabTitles.add(getString(R.string.my_collection_tab_super_qa_tab));
            tabTitles.add(getString(R.string.my_collection_tab_rank_info));

            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
            mViewPager.setAdapter(fragmentAdapter);
        } else {
            fragmentAdapter.setData(fragments);
        }

        // The strip is bound only after the pager has its adapter, then the pager opens on the
        // first tab.
        tabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        topBar.setBackBtnFinish(this);
    }

    // Looks up a fragment already held by the fragment manager for this pager position
    private Fragment getFragmentAt(int position) {
        // Relies on onInitView having found mViewPager; the tag is built from the pager view id
        // and the position.
        String tag = "";
        if (mViewPager != null) {
            tag = makeFragmentName(mViewPager.getId(), position);
        }
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Produces the tag format FragmentPagerAdapter gives to the fragments it adds, e.g. view id
     * 2131 and position 1 give android:switcher:2131:1.
     */
    private String makeFragmentName(int viewId, long position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public void onShareViewClick(View shareView, AnswerModel model) {
        // A null model shares nothing.
        if (model != null) {
            AnswerShareInfo shareInfo = new AnswerShareInfo();
            shareInfo.title = model.title;
            shareInfo.desc = model.content;
            // When the answer has no image, a fixed default image URL is shared instead.
            shareInfo.img = TextUtils.isEmpty(model.image) ? "http://images.example/p1/160922/idid_ie3toyjugvtgknzsmizdambqgayde_180x180.png" : model.image;
            shareInfo.url = model.shareUrl;
            shareInfo.answerModel = model;
            shareInfo.shareType = TypeEnum.ShareType.ShareAnswer;

            // share is inherited from BaseFragmentSnsActivity and gets the tapped view together
            // with the filled info.
            share(shareView, shareInfo);
        }
    }
}
