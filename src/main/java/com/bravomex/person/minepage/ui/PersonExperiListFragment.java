/*
 * Shows one user's experience posts as a paged list, keeps the rows in step with experience
 * favourite and comment events, and puts a button on the empty view that calls
 * SM2Act.openPublishExp. The flow matches the other list fragments: the user id goes through the
 * arguments to the presenter, and onInitData starts loadData(true). showExperis, appendExperis and
 * showExperiError then deliver the results. The adapter is built on the first showExperis and
 * reused, and getData and getAdapter expose it to the event helpers.
 */
package com.bravomex.person.minepage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.mineexperi.adapter.MineExperiAdapter;
import com.bravomex.person.mineexperi.resp.MineExperiData;
import com.bravomex.person.minepage.PersonExperiListContract;
import com.bravomex.person.minepage.presenter.PersonExperiListPresenter;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PersonExperiListFragment extends BaseFragment implements PersonExperiListContract.View, IPageListFragment {
    /**
     * 列表组件
     */
    private PageRecycleListView listView;

    /**
     * 列表adapter
     */
    private MineExperiAdapter adapter;

    /**
     * presenter
     */
    public PersonExperiListPresenter presenter;

    public static PersonExperiListFragment newInstance(String userId) {
        PersonExperiListFragment fragment = new PersonExperiListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Subscribe
    public void onReceiveIntent(Intent intentData) {
        if (intentData == null || intentData.getAction() == null) return;
        // Events are dropped when no adapter exists yet; nothing is queued for later.
        if (adapter == null || presenter == null) return;
        if ("action_faving_qa".equals(intentData.getAction()) || "action_fav_qa_cancel".equals(intentData.getAction())) { //收藏/取消收藏 经验/回答
            // A missing flag reads as 0; only AnsFavView.FLAG_EXPERI events are applied, and like
            // events are not handled at all in this list.
            int flag = intentData.getIntExtra("flag", 0);
            if (flag == AnsFavView.FLAG_EXPERI) {
                AnsFavView.receiveIntent(intentData, getData(), getAdapter(), AnsFavView.TYPE_EXPERI_DEFAULT);
            }
        } else if ("action_comment_create".equals(intentData.getAction())
                || "action_comment_delete".equals(intentData.getAction())) { //新建评论/删除评论
            CommentAnsModel.receiveIntent(intentData, getData(), getAdapter());
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate because onCreateView and onInitView call it without a null
        // check.
        presenter = new PersonExperiListPresenter(this, getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //恢复presenter数据
        presenter.restoreExperiState(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInitView() {
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        // presenter.isMe() picks the third argument: 34 when true, 40 otherwise.
        presenter.bindViewAndActivity(getActivity(), listView, presenter.isMe() ? 34 : 40);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(true);
        //空白按钮
        listView.toggleEmptyBtn(true);

        // The empty-view button is switched on and labelled first; its click listener is set by
        // the next call.
        listView.setEmptyBtn(getResources().getString(R.string.empty_msg_my_experi_button));
        // getActivity() is read at click time, not when the listener is built.
        listView.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //空白按钮的点击
                SM2Act.openPublishExp(getActivity(), null);
            }
        });
    }

    @Override
    protected void onInitData() {
        loadData(true);
    }

    @Override
    public List getData() {
        // The adapter's own list; null until the first showExperis.
        return adapter == null ? null : adapter.mData;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            showProgressDialog();
        }
        // Example: the first call or any refresh goes through presenter.attachExperiView;
        // loadData(false) once rows exist only redraws them.
        if (adapter == null || isRefresh) {
            if (presenter != null) {
                presenter.attachExperiView(getActivity());
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showExperiError(int code, String msg) {
        // The code is ignored; every failure only toasts the message.
        ActToaster.getInstance().actToast(getActivity(), msg);
    }


    @Override
    public void showExperis(MineExperiData data) {
        // Ignored when there is no result or the fragment has lost its activity, which the adapter
        // is built with.
        if (data == null || getActivity() == null) return;

        // The first result creates and attaches the adapter; later ones replace its rows via
        // setData.
        if (adapter == null) {
            adapter = new MineExperiAdapter(getActivity(), data.list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data.list);
        }
    }

    @Override
    public void appendExperis(MineExperiData data) {
        // Pages arriving before the first one are dropped.
        if (adapter == null || data == null) return;
        adapter.addData(data.list);
    }

    @Override
    public View getListView() {
        return listView == null ? null : listView.getRecyclerView();
    }

    @Override
    public void scrollToTop() {
        // Instant jump to the first row; only a missing listView is guarded.
        if (listView != null)
            listView.getRecyclerView().scrollToPosition(0);
    }
}
