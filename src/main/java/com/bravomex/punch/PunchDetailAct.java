/*
 * Screen showing one punch task's detail as a paged list, keyed by the taskId query parameter of
 * the launch URI. A PunchDetailPresenter loads data and calls back into showData for the first
 * page and appendData for further pages, each converted by DataHelper before reaching the adapter.
 * Event-bus intents trigger a clock-in or a reload for the same taskId, and a progress dialog
 * covers the time from window attach to the first showData.
 */
package com.bravomex.punch;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.StatusBarUtils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.punch.adapter.PunchDetailListAdapter;
import com.bravomex.punch.data.DataHelper;
import com.bravomex.punch.data.PunchDetailResult;
import com.bravomex.punch.presenter.PunchDetailPresenter;
import com.squareup.otto.Subscribe;

public class PunchDetailAct extends BaseActivity implements IPunchDetailView {

    private PageRecycleListView pageListView;

    private PunchDetailListAdapter listAdapter;

    private TopBar topBar;

    private PunchDetailPresenter presenter;

    private String taskId;

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        if (uri != null) {
            // Left null when the activity is started without a URI; the presenter then receives a
            // null id.
            taskId = uri.getQueryParameter("taskId");
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent){
        // Events that arrive before onInitView has built the adapter are dropped.
        if (intent==null||intent.getAction()==null||listAdapter==null){
            return;
        }
        // The two actions are checked separately, not as else-if, though an intent has a single
        // action so at most one matches.
        if ("action_punch".equals(intent.getAction())){
            presenter.clockIn(taskId);
        }
        if("action_experience_create_for_punch".equals(intent.getAction())){
            presenter.loadDetail(taskId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists if the base setup reaches onInitData,
        // which calls loadDetail.
        presenter = new PunchDetailPresenter(this, this);
        super.onCreate(savedInstanceState);
        boolean darkMode = StatusBarUtils.applyStatusBarColorWithDarkMode(this, Color.TRANSPARENT, true, false);
        // Relies on onInitView having assigned topBar during super.onCreate.
        topBar.setTint(darkMode);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.punch_detail_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setViewLineVisible(View.GONE);
        topBar.setTitleColor(Color.parseColor("#1D1D1F"));
        topBar.setTitleSize(18);
        topBar.setTitle("......");
        topBar.setLeftImg(R.drawable.punch_detail_close, null);
        topBar.setBackBtnFinish(this);

        pageListView = (PageRecycleListView) findViewById(R.id.page_list);
        pageListView.setLayoutManager(new LinearLayoutManager(this));
        pageListView.setEnableLoadMore(true);
        pageListView.setLoadingHeaderEnable(false);
        listAdapter = new PunchDetailListAdapter(this, null);
        pageListView.setAdapter(listAdapter);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter.loadDetail(taskId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showProgressDialog();
    }

    @Override
    public void showData(PageResp.PageData data) {
        // Hides the dialog opened in onAttachedToWindow; appendData leaves it alone.
        hiddenProgressDialog();
        if (data instanceof PunchDetailResult) {
            PunchDetailResult result = (PunchDetailResult) data;
            if (result.info != null) {
                topBar.setTitle(result.info.title);
            }
            if (result != null && listAdapter != null) {
                // The flag is false here and true in appendData, the only difference between the
                // two conversions.
                listAdapter.setData(DataHelper.convertPunchData(result,false));
            }
        }
    }

    @Override
    public void appendData(PageResp.PageData data) {
        PunchDetailResult result = (PunchDetailResult) data;
        if (result != null && listAdapter != null) {
            listAdapter.addData(DataHelper.convertPunchData(result,true));
        }
    }

    @Override
    public void openTaskPage() {
        SM2Act.openPublishExpForMission(this, taskId, 2);
    }
}
