/*
 * Shows a paged list of comments for one answer, with a title bar count, a bottom bar and an
 * optional row that opens the answer. The presenter loads pages and calls showData for the first
 * or a refreshed page and appendData for later pages. Otto events for login, comment creation and
 * comment deletion change the adapter's list model in place, and then the model is passed back to
 * the presenter and redrawn through showData, so adapter, presenter and header share one model
 * object. When the page finishes, that model goes to the presenter for the result.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.CommentAnsListContract;
import com.bravomex.answer.adapter.AnsCommAdapter;
import com.bravomex.answer.data.model.CommentAnsListModel;
import com.bravomex.answer.presenter.CommentAnsListPresenter;
import com.bravomex.answer.view.CommentAnsBottomView;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class CommentAnsListAty extends BaseActivity implements View.OnClickListener, CommentAnsListContract.View, CommentItemView.OnCommentListener {

    private PageRecycleListView listView;
    private TopBar topBar;
    private TextView tv_title;
    private View divider;

    private CommentAnsBottomView bottomView;//底部按钮

    /**
     * Created on the first showData call; until then, bus events and appended pages are ignored.
     */
    private AnsCommAdapter adapter;//评论Adapter

    public CommentAnsListPresenter presenter;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.comment_ans_aty_list;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Events that arrive before the first page has been shown are dropped, since there is no
        // list model to change yet.
        if (intent != null && intent.getAction() != null && adapter != null) {
            if ("action_login".equals(intent.getAction())) {
                adapter.notifyDataSetChanged();
            }
            if ("action_comment_create".equals(intent.getAction())) {
                CommentAnsModel commentModel = ((CommentAnsModel) intent.getParcelableExtra("data"));
                // Both ids go through String.valueOf, so they match by text whatever their types,
                // and two missing ids both become "null" and count as equal.
                if (adapter.listModel != null && commentModel != null
                        && String.valueOf(presenter.getAnswerId()).equals(String.valueOf(commentModel.answerId))) {
                    if (adapter.listModel.commentVoList == null) {
                        adapter.listModel.commentVoList = new ArrayList<>();
                    }
                    // The new comment goes to the top and the total rises by one, e.g. 9 becomes
                    // 10, so the title shows the new count after showData.
                    adapter.listModel.commentVoList.add(0, commentModel);
                    adapter.listModel.total++;
                    // The presenter is given the changed model so its own state matches what the
                    // list is about to show.
                    presenter.onDataLoaded(adapter.listModel, true);
                    showData(adapter.listModel);
                }
            }
            if ("action_comment_delete".equals(intent.getAction())) {
                CommentAnsModel commentModel = ((CommentAnsModel) intent.getParcelableExtra("data"));
                onCommentDelete(commentModel);

            }
        }
    }

    @Override
    protected void handlerIntent(Intent intent, Uri data) {
        presenter.handlerIntent(intent, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because handlerIntent and the init hooks call into it.
        presenter = new CommentAnsListPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        topBar = ((TopBar) findViewById(R.id.topbar));
        tv_title = (TextView) findViewById(R.id.tv_title);
        divider = findViewById(R.id.a_c_line);
        bottomView = (CommentAnsBottomView) findViewById(R.id.layout_bottom);
        listView = (PageRecycleListView) findViewById(R.id.page_list);

        //上拉加载
        presenter.bindViewWithEmptyType(listView, 4);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingHeaderEnable(true);
        listView.setEnableLoadMore(true);
        listView.toggleEmptyBtn(true);
        listView.setEmptyBtn(getString(R.string.add_comment));
        // The empty-state button opens the add-comment screen for this answer, with the fixed
        // argument "0" and no reply target.
        listView.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去新增
                SM2Act.openAddComment(CommentAnsListAty.this, presenter.getAnswerId(), "0", null, null);
            }
        });
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        tv_title.setOnClickListener(this);

    }

    @Override
    protected void onInitData() {
        presenter.loadData(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The progress dialog appears as soon as the window is attached, before the first load has
        // returned.
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {//跳转查看回答
            SM2Act.openAnswerDetailById(this, presenter.getAnswerId(), null);
        }
    }

    @Override
    public void onCommentDelete(CommentAnsModel commentModel) {
        // Nothing happens for an empty list or a missing comment, so get(0) below always has an
        // element.
        if (adapter != null && commentModel != null && adapter.listModel != null && !ArrayUtils.isNullOrEmpty(adapter.listModel.commentVoList)) {
            CommentAnsModel zeroModel = adapter.listModel.commentVoList.get(0);
            // The first comment's answerId decides whether the deleted comment belongs to this
            // list; deletes for other answers are ignored.
            if (zeroModel.answerId.equals(commentModel.answerId)) {
                // Only the first comment with a matching commentId is removed; the loop stops
                // right after remove, because going on with the same iterator would throw
                // ConcurrentModificationException.
                for (CommentAnsModel tModel : adapter.listModel.commentVoList) {
                    if (tModel.commentId.equals(commentModel.commentId)) {
                        adapter.listModel.commentVoList.remove(tModel);
                        adapter.listModel.total--;
                        presenter.onDataLoaded(adapter.listModel, true);
                        showData(adapter.listModel);
                        break;
                    }
                }

            }
        }
    }


    @Override
    public void showData(CommentAnsListModel model) {
        if (model != null) {

            // The answer id from the presenter is written into the model, which later goes into
            // the finish result.
            model.answerId = presenter.getAnswerId();

            topBar.setTitle(getString(R.string.comment_title, Utils.formatCount(model.total)));

            bottomView.refreshUI(model);

            if (presenter.isShowGoAnswer()) {
                tv_title.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                tv_title.setText(model.answerTitle);
            } else {
                tv_title.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // The first model creates and attaches the adapter; later models replace its data, so
            // adapter.listModel always refers to the latest model shown.
            if (adapter == null) {
                adapter = new AnsCommAdapter(this, this, model);
                listView.setAdapter(adapter);
            } else
                adapter.setData(model);


        }

    }

    @Override
    public void appendData(CommentAnsListModel msgListClass) {
        if (adapter != null && msgListClass != null) {
            // Only the new page's comments are added; the total and title stay as set by the last
            // showData.
            adapter.addData(msgListClass.commentVoList);
        }
    }

    @Override
    public void finish() {
        if (adapter != null) {
            // Runs before super.finish, so any result it sets reaches the caller together with the
            // latest comments and total.
            presenter.setResultData2(this, adapter.listModel);
        }
        super.finish();
    }

}
