/*
 * Screen that lists the user's own questions in a paging list. It asks the presenter for data and
 * receives pages back through showQuestions and appendQuestions. It also listens on the event bus
 * for question and answer changes made on other screens and updates or reloads the list to match.
 */
package com.bravomex.person.minequestion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.minequestion.adapter.PersonMineQuestionAdapter;
import com.bravomex.person.minequestion.presenter.PersonMineQuestionPresenter;
import com.bravomex.person.minequestion.resp.MineQuestionData;
import com.squareup.otto.Subscribe;

public class PersonMineQestionActivity extends BaseActivity implements PersonMineQuestionContract.View{

    private PersonMineQuestionPresenter mPresenter;
    private TopBar mTopBar;
    private PageRecycleListView mListView;
    private PersonMineQuestionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists when onInitView and
        // onInitData use it.
        mPresenter = new PersonMineQuestionPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.mine_question_activity;
    }

    @Override
    protected boolean needEventBus() {
        // Returning true registers the activity on the bus, which is what delivers posted Intents
        // to onReceiveIntent.
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Events that arrive before the list and presenter exist, or that carry no action, are
        // ignored.
        if (intent == null || intent.getAction() == null || mAdapter == null ||
                mPresenter == null) {
            return;
        }
        if ("action_question_edit".equals(intent.getAction())) {
            //编辑了问题
            QuestionModel question = intent.getParcelableExtra("data");
            // Only the first row whose questionId matches the edited question is replaced, and
            // only that one is rebound. If no row matches, the list stays as it is.
            if (!ArrayUtils.isNullOrEmpty(mAdapter.mData)) {
                for (int i = 0; i < mAdapter.mData.size(); i++) {
                    if (mAdapter.mData.get(i).getQuestionId().equals(question.getQuestionId())) {
                        mAdapter.set(i, question);
                        break;
                    }
                }
            }
        } else if ("action_question_create".equals(intent.getAction())) {
            //创建了问题，刷新一下列表
            mPresenter.loadData(this);
        } else if ("action_faving_qa".equals(intent.getAction()) ||
                "action_fav_qa_cancel".equals(intent.getAction())) {
            //favcount改变或者收藏问题数组改变
            AnsFavView.receiveIntent(intent, mAdapter.mData, mAdapter, AnsFavView.TYPE_MINE_QUESTION);
        }else if("action_answer_create".equals(intent.getAction())) {
            //创建了一条回答
            AnswerModel.receiveIntent(intent, mAdapter.mData, mAdapter);
        }
    }

    /**
     * Sets up the empty state for the list. Its button opens the ask-question screen with no
     * question, so a new question is started. The adapter begins with null data until the first
     * page arrives.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        mTopBar = (TopBar) findViewById(R.id.topbar);
        mTopBar.setTitle(getString(R.string.mine_question));
        mTopBar.onlyLeft(this);
        mListView = (PageRecycleListView) findViewById(R.id.question_list);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingHeaderEnable(true);
        mListView.setEnableLoadMore(true);
        mListView.toggleEmptyBtn(true);
        mListView.setEmptyBtn(getString(R.string.empty_msg_tag_button));
        mListView.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM2Act.openAsked(PersonMineQestionActivity.this, (Parcelable) null);
            }
        });
        mAdapter = new PersonMineQuestionAdapter(this, null);
        mListView.setAdapter(mAdapter);
        mPresenter.bindViewWithEmptyType(mListView, 2);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Starts the first page load once the view exists.
        mPresenter.loadData(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The progress dialog appears when the window attaches and stays until the presenter's
        // success or failure callback hides it.
        showProgressDialog();
    }

    @Override
    public void showQuestions(MineQuestionData data) {
        // A first page replaces the current rows. A new adapter is made only if none exists yet.
        if (mAdapter == null) {
            mAdapter = new PersonMineQuestionAdapter(PersonMineQestionActivity.this, data.publicQuestionList);
            mListView.setAdapter(mAdapter);
        }else {
            mAdapter.setData(data.publicQuestionList);
        }
    }

    @Override
    public void appendQuestions(MineQuestionData data) {
        // Later pages are added after the existing rows. If there is no adapter, the page is
        // dropped.
        if (mAdapter != null) {
            mAdapter.addData(data.publicQuestionList);
        }
    }

}
