/*
 * Tab that lists reply notices. Its CommMsgListPresenter is created in onCreate, bound to the page
 * list in onInitView, and asked to load from refreshTab or when a login event arrives. The
 * "KEY_STATE_COMMENT" count decides whether refreshTab fetches again or only redraws, and
 * showMessages sets that count back to 0. The tab also listens for a comment-created event, for
 * which it shows a confirmation toast.
 */
package com.bravomex.person.minemessage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.minemessage.CommMsgListContract;
import com.bravomex.person.minemessage.adapter.CommMsgAdapter;
import com.bravomex.person.minemessage.data.resp.MineMsgListResp;
import com.bravomex.person.minemessage.presenter.CommMsgListPresenter;
import com.squareup.otto.Subscribe;

/**
 * description：跟帖通知列表
 */
public class MineCommMsgFragment extends BaseFragment implements CommMsgListContract.View, IMsgFragment {

    private PageRecycleListView listView;

    private CommMsgAdapter adapter;

    /**
     * Set in onCreate and null until then, which is why the bus handler and refreshTab check it
     * before use.
     */
    public CommMsgListPresenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    /**
     * Subscribed to the bus because needEventBus returns true; the event is ignored until the view
     * has been set up and while the fragment has no Activity.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {

        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (listView == null) {
            return;
        }

        // The comment-created event only shows a success toast and does not reload the list.
        if ("action_comment_create".equals(intent.getAction())) {
            // A detached fragment cannot resolve string resources or show a toast for its screen,
            // so it stays silent.
            if (!isDetached()) {
                ActToaster.getInstance().showToast(getActivity(), getString(R.string.comment_create_suc));
            }
        }

        //登陆时刷新消息列表
        if ("action_login".equals(intent.getAction()) && presenter != null) {
            // A login always triggers a reload, whatever the stored count is.
            presenter.loadMessages(getActivity());
        }

    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because onCreate runs after onAttach, getActivity already returns the host here.
        presenter = new CommMsgListPresenter(this, getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        // This requires the frag_list_default layout to contain R.id.page_list.
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        presenter.bindViewAndActivity(getActivity(), listView, 1);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingHeaderEnable(true);
        listView.setEnableLoadMore(true);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void refreshTab(boolean force) {

        if (adapter == null) {
            // The dialog is shown only before the first page has created the adapter.
            showProgressDialog();
        }

        // 没有新消息且已有数据时，无需再次请求消息列表
        if (PreferenceManager.getInstance().getInt("KEY_STATE_COMMENT", 0) <= 0 && adapter != null && !force) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (presenter != null) {
                presenter.loadMessages(getActivity());
            }
        }
    }

    @Override
    public void showMessages(MineMsgListResp.MineMsgListModel data) {
        // Resetting the count lets later non-forced refreshes skip the network until new replies
        // are recorded.
        PreferenceManager.getInstance().setInt("KEY_STATE_COMMENT", 0);
        if (data != null && getActivity() != null) {
            // The adapter is created and attached once, and subsequent refresh pages replace its
            // data.
            if (adapter == null) {
                adapter = new CommMsgAdapter(getActivity(), data);
                listView.setAdapter(adapter);
            } else {
                adapter.setMessageList(data);
            }
        }
    }

    @Override
    public void showMoreMessages(MineMsgListResp.MineMsgListModel data) {
        // Load-more results that arrive with no adapter yet are discarded.
        if (adapter != null && data != null) {
            adapter.appendMessages(data.list);
        }
    }

}
