/*
 * Shows a paged list of comments for a commented object, identified by an object id and a type
 * from the presenter. The presenter loads pages into showData and appendData; the header row, when
 * shown, opens the object's detail through the presenter. Otto events for login, comment creation
 * and comment deletion change the adapter's list model in place, then hand it back to the
 * presenter and redraw it, so adapter, presenter and header read the same model. On finish the
 * current model is passed to the presenter so the calling screen can receive the updated comments.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.CommentListContract;
import com.bravomex.answer.adapter.CommentAdapter;
import com.bravomex.answer.presenter.CommentListPresenter;
import com.bravomex.answer.view.CommentBottomView;
import com.bravomex.answer.view.CommentItemView;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.experience.data.model.CommentExPerienceListModel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class CommentListAty extends BaseActivity implements View.OnClickListener, CommentListContract.View, CommentItemView.OnCommentListener {

    private PageRecycleListView listView;
    private TopBar topBar;
    private TextView tv_title;
    private View divider;

    private CommentBottomView bottomView;//底部按钮

    /**
     * Exists only after the first showData; bus events and appended pages are ignored before that.
     */
    private CommentAdapter adapter;//评论Adapter

    public CommentListPresenter presenter;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.comment_aty_list;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Without an adapter there is no list model to change, so events received before the first
        // load are skipped.
        if (intent != null && intent.getAction() != null && adapter != null) {
            if ("action_login".equals(intent.getAction())) {
                adapter.notifyDataSetChanged();
            }
            if ("action_comment_create".equals(intent.getAction())) {
                CommentAnsModel commentModel = ((CommentAnsModel) intent.getParcelableExtra("data"));
                // Ids are compared as text via String.valueOf, so a missing id on both sides
                // compares as "null" and matches.
                if (adapter.listModel != null && commentModel != null
                        && String.valueOf(presenter.getObjectId()).equals(String.valueOf(commentModel.getObjectId()))) {
                    if (adapter.listModel.list == null) {
                        adapter.listModel.list = new ArrayList<>();
                    }
                    // A created comment is put first and total rises by one, e.g. from 0 to 1,
                    // which refreshes the title count and the bottom bar.
                    adapter.listModel.list.add(0, commentModel);
                    adapter.listModel.total++;
                    // The presenter receives the changed model before the redraw so both hold the
                    // same list.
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
        // Built before super.onCreate because handlerIntent and the init hooks use it.
        presenter = new CommentListPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        topBar = ((TopBar) findViewById(R.id.topbar));
        tv_title = (TextView) findViewById(R.id.tv_title);
        divider = findViewById(R.id.a_c_line);
        bottomView = (CommentBottomView) findViewById(R.id.layout_bottom);
        listView = (PageRecycleListView) findViewById(R.id.page_list);

        //上拉加载
        presenter.bindViewWithEmptyType(listView, 4);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingHeaderEnable(true);
        listView.setEnableLoadMore(true);
        listView.toggleEmptyBtn(true);
        listView.setEmptyBtn(getString(R.string.add_comment));
        listView.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty-state button opens the add-comment screen for this object and type,
                // with no reply target.
                SM2Act.openAddComment(CommentListAty.this, presenter.getObjectId(), presenter.getType(), null, null);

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
        // The progress dialog appears as soon as the window attaches, ahead of the first response.
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {//跳转查看详情
            presenter.openDetail(this);
        }
    }

    @Override
    public void onCommentDelete(CommentAnsModel commentModel) {
        // Nothing happens for an empty or missing list, so get(0) below always finds an element.
        if (adapter != null && commentModel != null && adapter.listModel != null && !ArrayUtils.isNullOrEmpty(adapter.listModel.list)) {
            CommentAnsModel zeroModel = adapter.listModel.list.get(0);
            // Whether the delete applies is decided by comparing commentObjectId with the first
            // listed comment's; comments on other objects are ignored.
            if (zeroModel.commentObjectId.equals(commentModel.commentObjectId)) {
                // Removes the first comment whose commentId matches and stops at once, because
                // removing during a for-each and then iterating again would throw
                // ConcurrentModificationException.
                for (CommentAnsModel tModel : adapter.listModel.list) {
                    if (tModel.commentId.equals(commentModel.commentId)) {
                        adapter.listModel.list.remove(tModel);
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
    public void showData(CommentExPerienceListModel model) {
        if (model != null) {

            // The presenter's object id is written into the model, which is later returned in the
            // finish result.
            model.objectId = presenter.getObjectId();

            topBar.setTitle(getString(R.string.comment_title, Utils.formatCount(model.total)));

            bottomView.refreshUI(model);

            if (presenter.isShowGoAnswer()) {
                tv_title.setVisibility(View.VISIBLE);
                // The title row and its divider are shown only when the presenter allows it, and
                // the row then shows the object's title.
                divider.setVisibility(View.VISIBLE);
                tv_title.setText(model.objectTitle);
            } else {
                tv_title.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            // The first model creates and attaches the adapter; later ones replace its data,
            // keeping adapter.listModel equal to the latest model shown.
            if (adapter == null) {
                adapter = new CommentAdapter(this, this, model);
                listView.setAdapter(adapter);
            } else
                adapter.setData(model);


        }

    }

    @Override
    public void appendData(CommentExPerienceListModel msgListClass) {
        if (adapter != null && msgListClass != null) {
            // Adds only the new page's items; the total and title are left as set by the last
            // showData.
            adapter.addData(msgListClass.list);
        }
    }

    @Override
    public void finish() {
        if (adapter != null) {
            // Called before super.finish so any result it sets is delivered with the current list
            // and total.
            presenter.setResultData3(this, adapter.listModel);
        }
        super.finish();
    }

}
