/*
 * Shared base for the punch task list screens. It inflates frag_list_default and configures its
 * paging list, then on data init shows a progress dialog and asks the presenter to load.
 * Subclasses must assign presenter beforehand. Results come back through the ITaskView callbacks
 * showData and appendData, which subclasses override to feed their own adapters.
 */
package com.bravomex.punch.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.punch.ITaskView;
import com.bravomex.punch.presenter.BasePresenter;

public class TaskBaseFragment extends BaseFragment implements ITaskView {
    protected PageRecycleListView listView;
    /**
     * Assigned by each subclass in onCreate; loadData uses it without checking for null.
     */
    protected BasePresenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Relies on getView(), so this can only run once the fragment's view has been created.
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more paging and the loading header are switched on for every subclass.
        listView.setEnableLoadMore(true);
        listView.setLoadingHeaderEnable(true);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        loadData(true);
    }

    /**
     * 获取数据
     *
     * @param showProgress 是否显示滚轮
     */
    private void loadData(boolean showProgress) {
        // When showProgress is true, the dialog appears before the request starts and stays until
        // a showData that closes it.
        if (showProgress) {
            showProgressDialog();
        }
        presenter.loadData();
    }

    public RecyclerView getRecyclerView() {
        return listView.getRecyclerView();
    }

    @Override
    public void showData(PageResp.PageData data) {
        // The base version only closes the progress dialog that loadData opened.
        hiddenProgressDialog();
    }

    @Override
    public void appendData(PageResp.PageData data) {

    }
}
