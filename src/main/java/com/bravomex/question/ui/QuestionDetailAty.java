/*
 * Shows one question with its paged answer list and lets the user share, favourite or answer it.
 * The presenter is created before super.onCreate, reads the launch intent and binds to the list.
 * It calls back into showQuestionInfo, showAnswerList, scrollToAnswer and refreshAnswer. The
 * adapter is created on the first showQuestionInfo and from then on holds the current question in
 * mData. Event bus intents and activity results later patch that same model in place for new
 * answers, edits, logins, favourites and comment counts.
 */
package com.bravomex.question.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.notify.ImagePopUtils;
import com.bravomex.common.utils.EmojRainUtils;
import com.bravomex.common.utils.GuideViewUtils;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.question.QuestionDetailContract;
import com.bravomex.question.adapter.QuestionDetailAdapter;
import com.bravomex.question.data.model.AnswerListModel;
import com.bravomex.question.presenter.QuestionDetailPresenter;
import com.bravomex.question.view.QuestionAnswerView;
import com.bravomex.share.ShareUtil;
import com.bravomex.share.ui.BaseSnsActivity;
import com.squareup.otto.Subscribe;

public class QuestionDetailAty extends BaseSnsActivity implements View.OnClickListener,
        QuestionDetailContract.View {
    /**
     * Request code whose result carries an "answerId" and a new comment "total", used to refresh
     * one answer's comment count.
     */
    public static final int INTENT_R_COMMENT = 878;
    /**
     * Request code used when opening an answer's detail from refreshAnswer; its result may carry
     * an updated question in "data".
     */
    public static final int REQUEST_CODE_QUESTION_EDIT = 888;
    private AnsFavView favView;
    /**
     * Floating write-answer button that slides away while the list scrolls down and comes back on
     * scroll up.
     */
    private QuestionAnswerView createButton;
    private QuestionDetailAdapter adapter;
    private QuestionDetailPresenter presenter;
    private TopBar topBar;
    private PageRecycleListView answerList;//回答主列表


    @Override
    protected int getActivityLayout() {
        return R.layout.question_aty_detail;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        presenter.handlerIntent(intent, uri);
    }

    /**
     * Event bus callback, acted on only once the adapter exists. The login check is a separate if,
     * so after a login the question is re-shown and the chain below is still tested.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && adapter != null) {
            if ("action_login".equals(intent.getAction())) {
                showQuestionInfo(adapter.mData);
            }

            // A new answer is added to the adapter, and the title's answer count is refreshed from
            // the same model.
            if ("action_answer_create".equals(intent.getAction())) {
                AnswerModel mAnswerModel = intent.getParcelableExtra("data");
                adapter.addAnswer(mAnswerModel);
                updateTitle(adapter.mData);
            } else if ("action_question_edit".equals(intent.getAction())) {
                QuestionModel questionModel = intent.getParcelableExtra("data");
                adapter.updateQuestion(questionModel);
                // After an edit, the presenter's share step is run again with the updated question
                // in place.
                presenter.share(this);
            } else if ("action_first_asked".equals(intent.getAction())) {
                // Image pops are shown only while the window is attached; otherwise the event is
                // dropped.
                if (isAttachedOnWindow()) {
                    ImagePopUtils.getInstance().showImagePop(this, R.drawable.question_icon_first_asked);
                }
            } else if ("action_first_answered".equals(intent.getAction())) {
                if (isAttachedOnWindow()) {
                    ImagePopUtils.getInstance().showImagePop(this, R.drawable.answer_icon_first_ansed);
                }
            } else if ("action_faving_qa".equals(intent.getAction())
                    || "action_fav_qa_cancel".equals(intent.getAction())) {
                //收藏回调
                AnsFavView.receiveIntent(intent, adapter.mData, favView, AnsFavView.TYPE_QUESTION_DETAIL_Q);
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so that handlerIntent and the other overridden hooks find it
        // non-null if the base class calls them during that call.
        presenter = new QuestionDetailPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setViewLineVisible(View.GONE);

        favView = (AnsFavView) findViewById(R.id.tv_fav);
        createButton = (QuestionAnswerView) findViewById(R.id.btn_question_create);

        answerList = (PageRecycleListView) findViewById(R.id.answer_list);
        // The presenter gets the list before the layout manager and the paging options are set.
        presenter.bindView(answerList);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        // Turns on the loading header, load-more at the bottom and the full-end footer.
        answerList.setLoadingHeaderEnable(true);
        answerList.setEnableLoadMore(true);
        answerList.setNeedFullEnd(true);
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        topBar.setRightImage(R.drawable.top_more, this);
        createButton.setOnClickListener(this);

        answerList.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A 5px dead band ignores small movements. Scrolling down by more than 5px hides
                // the answer button, scrolling up by more than 5px shows it, and anything in
                // between leaves it as is.
                if (dy > 5) {
                    createButton.hideAnim();
                } else if (dy < -5) {
                    createButton.showAnim();
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        presenter.share(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //创建层级后再显示等待框
        showProgressDialog();


        // The "preference_first_asked" flag is stored as the string "true". It is cleared to null
        // before the pop, so the first-asked image shows once.
        if ("true".equals(PreferenceManager.getInstance().getString("preference_first_asked"))
                && isAttachedOnWindow()) {
            PreferenceManager.getInstance().setString("preference_first_asked", null);
            ImagePopUtils.getInstance().showImagePop(this, R.drawable.question_icon_first_asked);
        }
    }

    /**
     * The title shows the answer count formatted by Utils.formatCount; a null model leaves the
     * title unchanged.
     */
    public void updateTitle(QuestionModel data) {
        if (data != null) {
            topBar.setTitle(getString(R.string.question_title, Utils.formatCount(data.answerCount)));
        }
    }

    @Override
    public void showQuestionInfo(QuestionModel model) {
        // The header and the emoji rain run only for a non-null model, but the adapter step below
        // runs even for null.
        if (model != null) {
            // 当刷新question时， 移除上次answerList已存在的answerModel
            model.dupRemoveAnswer();
            showQuestionHeader(model);
            // The emoji rain plays only when eggSwitch is 1 and an egg image is set.
            if (model.eggSwitch == 1) {
                if (!TextUtils.isEmpty(model.eggImage)) {
                    EmojRainUtils.showEmojRain(this, model.eggImage);
                }
            }
        }

        // The first call creates and attaches the adapter; later calls, such as after a login
        // event, swap the question into the existing adapter.
        if (adapter == null) {
            adapter = new QuestionDetailAdapter(this, model);
            answerList.setAdapter(adapter);
        } else {
            adapter.setQuestion(model);
        }
    }

    public void showQuestionHeader(QuestionModel data) {
        if (data != null) {
            updateTitle(data);
            favView.setVisibility(View.VISIBLE);
            favView.setData(data, AnsFavView.TYPE_QUESTION_DETAIL_Q);
            // 隐藏右上角第二个按钮
            topBar.setRightImage2(0, null);
        }
    }

    @Override
    public void scrollToAnswer(int position) {
        ((LinearLayoutManager)answerList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void showAnswerList(AnswerListModel data) {
        // Pages that arrive before the adapter exists are dropped. Before appending, the current
        // question's answers are deduplicated against the new page's answerWithUserList when both
        // sides exist; appendAnswers receives data even when it is null.
        if (adapter != null) {
            if (adapter.mData != null && adapter.mData.refinedAnswerList != null
                    && data != null) {
                adapter.mData.dupRemoveAnswer(data.answerWithUserList);
            }

            adapter.appendAnswers(data);
        }
    }

    @Override
    public void onClick(View view) {
        // The right image shares the question from the root layout, using share info built by the
        // presenter.
        if (view.getId() == R.id.topbar_img_right) {
            if (adapter != null && adapter.mData != null) {
                QuestionModel data = adapter.mData;

                share(findViewById(R.id.root_layout), presenter.buildShareInfo(data));
            }
        } else if (view.getId() == R.id.topbar_img_right2) {
            if (adapter != null && adapter.mData != null) {
                QuestionModel data = adapter.mData;

                // The second right image, hidden in showQuestionHeader, opens the edit screen only
                // for the user's own question.
                if (data.isMine()) {
                    SM2Act.openAsked(this, adapter.mData);
                }
            }
        } else if (view.getId() == R.id.btn_question_create) {
            //写回答
            if (adapter != null && adapter.mData != null) {
                QuestionModel questionModel = adapter.mData;
                SM2Act.openAnswer(this, questionModel.getQuestionId(), null, questionModel);
            }
        }
    }


    @Override
    public void refreshAnswer(View view, int clickType, AnswerModel answerModel, QuestionModel data, int position) {
        // Opens the answer detail for result, at the position the presenter computes from the
        // click type and list position; the returned question is applied in onActivityResult.
        SM2Act.openAnswerDetail(this, data, presenter.findPosition(data, clickType, position), REQUEST_CODE_QUESTION_EDIT);
    }

    @Override
    protected ShareUtil.ShareContent getShareContent() {
        return ShareUtil.ShareContent.SMShareTypeQuestion;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request checks are independent ifs. An edit result replaces the question in both
        // the presenter and the adapter, and a null "data" extra is ignored.
        if (requestCode == REQUEST_CODE_QUESTION_EDIT && resultCode == RESULT_OK && data != null) {
            if (adapter != null) {
                QuestionModel qm = data.getParcelableExtra("data");
                int index = data.getIntExtra("position", 0);
                if (qm != null) {
                    presenter.setResultData(qm);
                    adapter.setQuestion(qm);
                }
            }
        }
        if (requestCode == INTENT_R_COMMENT && resultCode == RESULT_OK && data != null) {
            if (adapter != null) {
                String answerId = data.getStringExtra("answerId");
                int total = data.getIntExtra("total", 0);
                if (adapter.mData != null) {
                    // The list is refreshed only when the model reports that a comment count
                    // actually changed.
                    if (adapter.mData.refreshLocalCommCount(answerId, total)) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide is requested each time the window gains focus, not only on first display.
        if (hasFocus) {
            GuideViewUtils.showQuestionDetailGuide(answerList, this);
        }
    }
}
