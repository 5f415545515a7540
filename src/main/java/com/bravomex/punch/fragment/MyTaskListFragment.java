/*
 * Lists the punch tasks the user has taken on. onCreate installs a MyTaskListPresenter before the
 * inherited onInitData calls presenter.loadData, and onInitView attaches a MyTaskListAdapter to
 * the shared list view. The presenter then calls back: showData replaces the adapter's rows with a
 * page's list, while appendData adds them after the existing rows. Both callbacks ignore payloads
 * that are not MyTaskResult or whose list is null.
 */
package com.bravomex.punch.fragment;

import android.os.Bundle;

import com.bravomex.common.net.PageResp;
import com.bravomex.punch.adapter.MyTaskListAdapter;
import com.bravomex.punch.data.MyTaskResult;
import com.bravomex.punch.presenter.MyTaskListPresenter;

/**
 * 已挑战打卡任务
 */
public class MyTaskListFragment extends TaskBaseFragment {

    private MyTaskListAdapter myTaskAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onInitView and the inherited loadData both dereference presenter
        // without a null check.
        presenter = new MyTaskListPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The adapter starts with no list; its rows arrive later through showData.
        myTaskAdapter = new MyTaskListAdapter(getActivity(), null);
        listView.setAdapter(myTaskAdapter);
        presenter.bindViewWithEmptyType(listView, 42);
    }

    @Override
    public void showData(PageResp.PageData data) {
        if (data instanceof MyTaskResult) {
            MyTaskResult masterResult = (MyTaskResult) data;
            if (masterResult != null && myTaskAdapter != null && masterResult.list != null) {
                myTaskAdapter.setData(masterResult.list);
            }
        }
    }

    @Override
    public void appendData(PageResp.PageData data) {
        if (data instanceof MyTaskResult) {
            MyTaskResult masterResult = (MyTaskResult) data;
            if (masterResult != null && myTaskAdapter != null && masterResult.list != null) {
                myTaskAdapter.addData(masterResult.list);
            }
        }
    }
}
