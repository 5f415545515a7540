/*
 * Hosts a vertically paged list of answers, one AnswerDetailFragment per page, and keeps the
 * shared top bar, bottom bar and empty view in step with the page on screen. AnswerDetailPresenter
 * holds the answer list and the current position. The adapter builds fragments from it and records
 * each one in fragments by position, so later lookups go through getFragment. Page selection
 * stores the position, activates that page and asks it and its two neighbours to load. Pull
 * gestures inside a fragment come back here to move the pager or to ask the presenter for more
 * answers. Broadcast intents go to the current fragment, and favourite changes also update the
 * bottom bar.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bravomex.R;
import com.bravomex.answer.AnswerDetailContract;
import com.bravomex.answer.presenter.AnswerDetailPresenter;
import com.bravomex.answer.view.AnswerDetailBottomView;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.view.EmptyView;
import com.bravomex.base.view.VerticalViewPager;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.utils.GuideViewUtils;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.EmptyViewHelper;
import com.bravomex.share.ui.BaseFragmentSnsActivity;
import com.squareup.otto.Subscribe;

/**
 * 回答详情
 */
public class AnswerDetailAty extends BaseFragmentSnsActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>
        , AnswerDetailContract.View, AnswerDetailFragment.OnDetailListener
        , OperaListDialog.OnOperaDialogListener {

    //界面，上中下部
    private TopBar topBar;
    private VerticalViewPager pager;
    private AnswerDetailBottomView bottomView;
    private FrameLayout rootLayout;
    /**
     * One empty view serves both the error shown over the whole pager and the state shown over a
     * single fragment's content, so each call to showEmptyState overrides the one before.
     */
    private EmptyView emptyView;
    //PagerAdapter
    public AnswerPagerFragAdapter pagerAdapter;
    //已创建的pager
    public SparseArray<AnswerDetailFragment> fragments = new SparseArray<>();
    //操作提示
    private OperaListDialog operaListDialog;

    //业务处理类
    public AnswerDetailPresenter presenter;

    @Override
    protected int getActivityLayout() {
        return R.layout.answer_aty_detail;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        //业务处理
        presenter.handlerIntent(intent, uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //业务处理
        presenter = new AnswerDetailPresenter(this);
        // The presenter is assigned before super.onCreate, so that if the base class calls
        // overrides such as handlerIntent during onCreate, presenter is already set.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    //接受广播事件
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Only the page at the presenter's current position gets the intent; neighbouring pages
        // get no update here.
        AnswerDetailFragment frag = getFragment(presenter.getCurrentPosition());
        if (frag != null) {
            frag.onReceiveIntent(intent);
        }

        //收藏更新
        if ("action_faving_qa".equals(intent.getAction())
                || "action_fav_qa_cancel".equals(intent.getAction())) {
            if (bottomView != null) {
                // Runs only for the two favourite actions, and only once the bottom view exists.
                // It updates the favourite view for the current answer.
                AnsFavView.receiveIntent(intent, presenter.getCurrentAnswer(false),
                        bottomView.tv_ans_fav, AnsFavView.TYPE_ANSWER_DETAIL_A);
            }
        }
    }


    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        bottomView = (AnswerDetailBottomView) findViewById(R.id.bottom_view);
        pager = (VerticalViewPager) findViewById(R.id.cnt_pager);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        emptyView = (EmptyView) findViewById(R.id.view_empty);
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void onInitData() {
        //topbar
        topBar.setTitle(getString(R.string.answer_title));
        //request answer
        presenter.loadAnswerIds(this);
    }

    //初始化ViewPager，投入数据
    @Override
    public void initPager() {
        // Hides the empty view and shows the pager before the adapter is attached. The first item
        // is set without animation to the position the presenter already holds.
        showEmptyState(pager, false);
        pagerAdapter = new AnswerPagerFragAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(presenter.getCurrentPosition(), false);
        // Runs the selection logic for the start page after a 200 ms delay, after the adapter has
        // had time to create and register its fragments. It is skipped if the activity is already
        // finishing.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onPageSelected(presenter.getCurrentPosition());
                }
            }
        }, 200);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showProgressDialog();
    }

    //bind answer data to fragment
    @Override
    public void bindFragmentAnswer(AnswerDetailFragment fragment, AnswerModel model) {
        if (fragment != null) {
            fragment.bindAnswer(model);
        }
    }

    //show state for fragment
    @Override
    public void showFragmentState(AnswerDetailFragment fragment, boolean isGoneBefore) {
        // A fragment whose model still has is_refresh 0 has not been loaded yet, so its state is
        // left alone.
        if (fragment != null && fragment.answerModel != null && fragment.answerModel.is_refresh == 0) {
            return;
        }
        if (fragment != null) {
            EmptyViewHelper.setErrorView(30, emptyView, null);
            // The empty state replaces the fragment content only when isGoneBefore is true and the
            // fragment is the pager's current page. In every other case the content is shown and
            // the shared empty view is hidden. Example: the page at item 3 with isRefreshPending
            // true, while item 3 is current, shows the error view.
            showEmptyState(fragment.getContentLayout(), isGoneBefore && (fragment == getFragment(pager.getCurrentItem())));
        }
    }

    @Override
    public void onLoadError(int type, String msg) {
        // Here the empty view gets this activity as its click listener, so a tap reaches onClick
        // and reloads the answer ids.
        EmptyViewHelper.setErrorView(29, emptyView, this);
        showEmptyState(pager, true);
    }

    /**
     * 改变状态
     *
     * @param view
     * @param isEmpty true 展示emptystate，false 展示childview
     */
    public void showEmptyState(View view, boolean isEmpty) {
        // A null view changes nothing, not even the empty view.
        if (view != null) {
            if (isEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onPause() {
        if (operaListDialog != null) {
            operaListDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // There is no return after the reload. The same view is then checked against the top bar
        // button ids below.
        if (v == emptyView) {
            presenter.loadAnswerIds(this);
        }


        AnswerModel model = presenter.getCurrentAnswer(false);
        if (model != null) {
            if (v.getId() == R.id.topbar_img_right) {
                share(v, presenter.getShareInfo(this, model));
            } else if (v.getId() == R.id.topbar_img_right2) {
                SM2Act.openAnswer(this, model.questionId, model, null);
            }
        }
    }

    //按位置取页面
    public AnswerDetailFragment getFragment(int index) {
        // Returns null for any position the adapter has not yet built.
        return fragments.get(index);
    }


    //=============== 上拉或下拉回调 =======================

    //下拉
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshView.onRefreshComplete();
        // At item 0 this asks for item -1, which ViewPager clamps to 0, so the page stays where it
        // is.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    //上拉
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Moves to the next page when there are at most one answer, or when another answer is
        // already loaded. Example: with 5 answers, item 2 moves to 3, but on item 4, 4 + 1 < 5
        // fails, so more answers are requested.
        if (presenter.getAnsCount() <= 1 || pager.getCurrentItem() + 1 < presenter.getAnsCount()) {
            refreshView.onRefreshComplete();
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            // The refresh view is passed on, so the presenter can hand it back through
            // onQuestionAdded, which completes it.
            presenter.loadMoreAnswers(this, refreshView);
        }
    }

    @Override
    public void onQuestionAdded(PullToRefreshBase<ScrollView> refreshView, QuestionModel questionModel) {
        refreshView.onRefreshComplete();
        // notifyDataSetChanged must run first, so that getCount reports the new answers before the
        // pager moves past the old last page.
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //选中
    @Override
    public void onPageSelected(int position) {

        // The position is stored first, because the lookups below and getCurrentAnswer all read
        // it.
        presenter.setCurrentPosition(position);

        //set current page active
        AnswerDetailFragment fragment = getFragment(presenter.getCurrentPosition());
        // activate scrolls the page to the top and calls onAnswerChanged, so the bars show this
        // answer before the state is applied.
        if (fragment != null) {
            fragment.activate();
            showFragmentState(fragment, fragment.isRefreshPending());
        }

        //自动请求上下一页数据
        for (int index = position - 1; index <= position + 1; index++) {
            // Asks the selected page and both neighbours, position - 1 to position + 1, to load.
            // Positions with no fragment are skipped, and loadAnswer itself requests data only for
            // models with is_refresh 0.
            fragment = getFragment(index);
            if (fragment != null) {
                fragment.loadAnswer();
            }
        }

    }

    //状态变化
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAnswerChanged(AnswerModel answerModel) {
        // Compares by identity with the presenter's current answer, so neighbouring fragments that
        // bind in the background do not change the top or bottom bar.
        if (answerModel != null && presenter.getCurrentAnswer(true) == answerModel) {
            //top bar
            topBar.setRightImage(R.drawable.top_more, this);
            if (answerModel.publicQuestion != null) {
                topBar.setTitle(answerModel.publicQuestion.title);
            }

            //bottom bar
            bottomView.refreshUI(answerModel);
        }
    }

    // 操作
    @Override
    public void onOperaClick(View operaView, int which) {
        AnswerModel model = presenter.getCurrentAnswer(false);
        if (model != null) {
            // Only option 0 is handled, and only when the current answer is the user's own.
            if (which == 0 && model.isMine()) {
                SM2Act.openAnswer(AnswerDetailAty.this, model.questionId, model, null);
            }
        }
    }

    @Override
    public void finish() {
        // The presenter's returnResult runs before super.finish, so whatever it hands back is in
        // place before the activity closes.
        presenter.returnResult(this);
        super.finish();
    }

    // viewpager adapter
    public class AnswerPagerFragAdapter extends FragmentStatePagerAdapter {

        public AnswerPagerFragAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each new fragment gets this activity as its listener and is recorded under its
            // position. An existing entry for that position is replaced.
            AnswerDetailFragment frag = AnswerDetailFragment.newInstance(presenter.getAnswerAt(position));
            frag.setDetailListener(AnswerDetailAty.this);
            fragments.put(position, frag);
            return frag;
        }

        @Override
        public int getCount() {
            // The page count always comes from the presenter. After the presenter's list grows,
            // notifyDataSetChanged is needed before new pages appear.
            return presenter.getAnsCount();
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no fragment states for the pager to restore. Pages are rebuilt
            // through getItem.
            return null;
        }
    }


    /**
     * 获得Fragment名字.
     *
     * @param viewId viewPager id
     * @param id     id
     * @return fragment name
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The guide is shown each time the window regains focus, and onStop hides it again.
            GuideViewUtils.showGuide(2, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GuideViewUtils.hideView();
    }
}
