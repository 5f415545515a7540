/*
 * Lists the available punch tasks. onCreate installs a TaskListPresenter before the inherited
 * onInitData starts loading, and onInitView hooks a TaskListAdapter into the shared list view.
 * showData swaps in a page's task list, while appendData adds it after the rows already shown.
 * Both callbacks skip payloads that are not TaskResult or whose list is null.
 */
package com.bravomex.punch.fragment;

import android.os.Bundle;

import com.bravomex.common.net.PageResp;
import com.bravomex.punch.adapter.TaskListAdapter;
import com.bravomex.punch.data.TaskResult;
import com.bravomex.punch.presenter.TaskListPresenter;

/**
 * 打卡任务列表
 */
public class TaskListFragment extends TaskBaseFragment {

    private TaskListAdapter taskAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view is built, because both onInitView and the inherited loadData call
        // presenter directly.
        presenter = new TaskListPresenter(this, getActivity());
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Created with no list; rows are filled in only by the showData and appendData callbacks.
        taskAdapter = new TaskListAdapter(getActivity(), null);
        listView.setAdapter(taskAdapter);
        presenter.bindViewWithEmptyType(listView, 42);
    }

    @Override
    public void showData(PageResp.PageData data) {
        if (data instanceof TaskResult) {
            TaskResult masterResult = (TaskResult) data;
            if (masterResult != null && taskAdapter != null && masterResult.list != null) {
                taskAdapter.setData(masterResult.list);
            }
        }
    }

    @Override
    public void appendData(PageResp.PageData data) {
        if (data instanceof TaskResult) {
            TaskResult masterResult = (TaskResult) data;
            if (masterResult != null && taskAdapter != null && masterResult.list != null) {
                taskAdapter.addData(masterResult.list);
            }
        }
    }
}
