/*
 * Screen showing the user's answers in a paged list. onCreate makes the presenter before calling
 * the superclass. onInitView sets up the top bar, the list and an empty adapter. onInitData asks
 * the presenter for the first page, and pages come back through showAnswers and appendAnswers. The
 * @Subscribe handler keeps the visible list in step with answer edits, new answers, favourites,
 * likes and comments made elsewhere.
 */
package com.bravomex.person.mineanswer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.mineanswer.adapter.PersonMineAnswerAdapter;
import com.bravomex.person.mineanswer.presenter.PersonMineAnswerPresenter;
import com.bravomex.person.mineanswer.resp.MineAnswerData;
import com.squareup.otto.Subscribe;

public class PersonMineAnswerActivity extends BaseActivity implements View.OnClickListener, PersonMineAnswerContract.View{

    private PersonMineAnswerPresenter presenter;

    private PersonMineAnswerAdapter adapter;

    private TopBar topBar;
    private PageRecycleListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter already exists during any setup the base
        // class runs inside that call.
        presenter = new PersonMineAnswerPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.mine_answer_activity;
    }


    @Subscribe
    public void onReceiveIntent(Intent intent){
        // Events with no action, or that arrive before onInitView has created the adapter, are
        // ignored.
        if (intent == null || intent.getAction() == null || adapter == null) {
            return;
        }

        if("action_answer_edit".equals(intent.getAction())){
            //编辑回答，变更界面UI
            AnswerModel ansModel = intent.getParcelableExtra("data");
            // An edit replaces the first item with the same answerId by the model from the "data"
            // extra. If no item matches, the list is unchanged.
            if (!ArrayUtils.isNullOrEmpty(adapter.mData)) {
                for (int i = 0; i< adapter.mData.size(); i++) {
                    if(((AnswerModel) adapter.mData.get(i)).answerId.equals(ansModel.answerId)){
                        adapter.set(i, ansModel);
                        break;
                    }
                }
            }
        }else if("action_answer_create".equals(intent.getAction())){

            //创建回答，刷新列表
            AnswerModel ansModel = intent.getParcelableExtra("data");
            // A new answer reloads the list. This repeat loadData call reuses the existing page
            // request with the sign added.
            presenter.loadData(this);

        }else if("action_faving_qa".equals(intent.getAction()) ||
                "action_fav_qa_cancel".equals(intent.getAction())){

            //收藏、取消收藏动作
            AnsFavView.receiveIntent(intent, adapter.mData, adapter, AnsFavView.TYPE_MINE_ANSWER);

        }else if("action_like_up".equals(intent.getAction()) ||
                "action_like_down".equals(intent.getAction())){

            //喜欢、取消喜欢动作
            AnsUpView.receiveIntent(intent, adapter.mData, adapter, AnsUpView.TYPE_PERSON_PAGE);

        }else if("action_comment_create".equals(intent.getAction())
                || "action_comment_delete".equals(intent.getAction())){

            //评论成功或删除评论
            CommentAnsModel.receiveIntent(intent, adapter.mData, adapter);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.mine_answer));
        topBar.onlyLeft(this);

        // The list is bound to the presenter's paging before its layout manager and adapter are
        // set.
        listView = (PageRecycleListView) findViewById(R.id.answer_list);
        presenter.bindViewWithEmptyType(listView, 3);
        listView.setLayoutManager(new LinearLayoutManager(this));

        listView.setLoadingHeaderEnable(true);
        listView.setEnableLoadMore(true);

        // The adapter starts with a null list. The first page arrives later through showAnswers,
        // which calls setData.
        adapter = new PersonMineAnswerAdapter(PersonMineAnswerActivity.this, null);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onInitData() {
        super.onInitData();

        presenter.loadData(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dialog shown here is hidden by the presenter's callbacks when the first result or
        // error arrives.
        showProgressDialog();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showAnswers(MineAnswerData data) {
        // The adapter is normally made in onInitView, so setData is the usual path. The first
        // branch only covers a missing adapter.
        if (adapter == null) {
            adapter = new PersonMineAnswerAdapter(this, data.answerWithQuestionVos);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data.answerWithQuestionVos);
        }
    }

    @Override
    public void appendAnswers(MineAnswerData data) {
        // A later page is dropped when there is no adapter.
        if (adapter != null) {
            adapter.addData(data.answerWithQuestionVos);
        }
    }

}
