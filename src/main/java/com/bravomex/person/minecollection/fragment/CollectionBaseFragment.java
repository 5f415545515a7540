/*
 * Shared base for the collection list tabs. It inflates the default list layout and sets up the
 * paged list. When data is initialized, it shows a progress dialog and asks the presenter to load.
 * Each subclass must assign presenter and overrides the page callbacks to fill its own adapter.
 */
package com.bravomex.person.minecollection.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.person.minecollection.ICollectionView;
import com.bravomex.person.minecollection.presenter.BasePresenter;

public class CollectionBaseFragment extends BaseFragment implements ICollectionView {

    protected PageRecycleListView listView;
    /**
     * Stays null in this class. Each subclass assigns it in onCreate, and requestData dereferences
     * it.
     */
    protected BasePresenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // getView() is used here, so this runs only once the fragment's view exists.
        listView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setEnableLoadMore(true);
        // Sets a vertical linear layout, with load-more and the loading header switched on.
        listView.setLoadingHeaderEnable(true);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        requestData(true);
    }

    /**
     * The flag only controls the progress dialog, and loading is requested in every case.
     */
    private void requestData(boolean showDialog){
        if(showDialog){
            showProgressDialog();
        }
        presenter.loadData();
    }

    @Override
    public void showPageData(PageResp.PageData pageData) {
        // Only hides the dialog opened by requestData and sets no rows.
        hiddenProgressDialog();
    }

    @Override
    public void appendPageData(PageResp.PageData pageData) {

    }

    /**
     * Exposes the RecyclerView inside the paged list. It is valid only after onInitView has set
     * listView.
     */
    public RecyclerView getRecyclerView() {
        return listView.getRecyclerView();
    }
}
