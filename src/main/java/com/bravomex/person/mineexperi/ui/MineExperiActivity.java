/*
 * Shows the current user's experiences in a paged list with a title bar. It also keeps that list
 * in step with app-wide events delivered through an Otto @Subscribe handler. The presenter is
 * created first, and the list and adapter are set up before the first load. Loaded pages come back
 * through showData or appendData. Events patch the adapter's data in place for favourites,
 * comments and edits, or trigger a reload when an experience is created.
 */
package com.bravomex.person.mineexperi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.mineexperi.MineExperiContract;
import com.bravomex.person.mineexperi.adapter.MineExperiAdapter;
import com.bravomex.person.mineexperi.presenter.MineExperiPresenter;
import com.bravomex.person.mineexperi.resp.MineExperiData;
import com.squareup.otto.Subscribe;

public class MineExperiActivity extends BaseActivity implements View.OnClickListener, MineExperiContract.View {

    private TopBar topBar;
    private PageRecycleListView listView;
    private MineExperiAdapter adapter;
    private MineExperiPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before super.onCreate, because onInitView and onInitData dereference presenter
        // without a null check.
        presenter = new MineExperiPresenter(this, this);
        super.onCreate(bundle);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_list_default;
    }

    @Subscribe
    public void onReceiveIntent(Intent data) {
        // Events arriving before the adapter and presenter exist, or without an action, are
        // dropped.
        if (data == null || data.getAction() == null || adapter == null || presenter == null) {
            return;
        }

        // Favourite and comment events are handed to shared helpers, which update the matching
        // models in adapter.mData and refresh the adapter.
        if ("action_faving_qa".equals(data.getAction()) || "action_fav_qa_cancel".equals(data.getAction())) {
            AnsFavView.receiveIntent(data, adapter.mData, adapter, AnsFavView.TYPE_MINE_ANSWER);
        } else if ("action_comment_create".equals(data.getAction()) || "action_comment_delete".equals(data.getAction())) {
            CommentAnsModel.receiveIntent(data, adapter.mData, adapter);
        } else if ("action_experience_create".equals(data.getAction())) {
            // A new experience triggers a full reload, because its place in the server's order is
            // not known here.
            presenter.loadData(this);
        } else if ("action_experience_edit".equals(data.getAction())) {
            ExperienceModel addData = data.getParcelableExtra("data");
            // With no rows there is nothing to update.
            if (ArrayUtils.isNullOrEmpty(adapter.mData)) {
                return;
            }
            for (int i = 0; i < adapter.mData.size(); i++) {
                ExperienceModel model = (ExperienceModel)adapter.mData.get(i);
                // converInfo decides whether this row matches the edited model. Only the first
                // match is refreshed, and then the loop stops.
                if (model.converInfo(addData)) {
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.mine_experi));
        topBar.onlyLeft(this);
        listView = (PageRecycleListView) findViewById(R.id.page_list);
        // Hands the list to the presenter for paging, together with its empty-state type.
        presenter.bindViewWithEmptyType(listView, 34);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingHeaderEnable(true);
        listView.setEnableLoadMore(true);
        listView.toggleEmptyBtn(true);
        listView.setEmptyBtn(getResources().getString(R.string.empty_msg_my_experi_button));
        // The empty-state button opens the publish screen with no experience id, which creates a
        // new one.
        listView.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM2Act.openPublishExp(MineExperiActivity.this, null);
            }
        });
        // Starts with no data; showData later fills it through setData.
        adapter = new MineExperiAdapter(this, null);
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
        // Shows the loading dialog, which the presenter's success or failure callback hides.
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showData(MineExperiData data) {
        // The adapter is created only if it is still null; normally onInitView has already made
        // it.
        if (adapter == null) {
            adapter = new MineExperiAdapter(MineExperiActivity.this, data.list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data.list);
        }
    }

    @Override
    public void appendData(MineExperiData data) {
        // Pages arriving while there is no adapter are dropped.
        if (adapter != null) {
            adapter.addData(data.list);
        }
    }
}
