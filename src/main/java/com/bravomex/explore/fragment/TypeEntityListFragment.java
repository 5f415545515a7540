/*
 * Shows a paged list of typed entities for the entity type given to newInstance. The presenter is
 * made and given the arguments in onCreate, bound to the list view in onInitView, and asked to
 * load in onInitData. Results arrive through onListLoaded, which creates or refills the adapter,
 * and onMoreLoaded, which appends. The adapter exists only once the first page has arrived.
 */
package com.bravomex.explore.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.explore.adapter.TypeEntityListAdapter;
import com.bravomex.explore.data.TypeEntityListResp;
import com.bravomex.explore.presenter.TypeEntityListPresenter;

import java.util.List;

public class TypeEntityListFragment extends BaseFragment {

    public TypeEntityListPresenter typeEntityPresenter;
    private PageRecycleListView pageListView;

    private TypeEntityListAdapter entityAdapter;

    /**
     * Stores the entity type under the "type" argument, which onCreate hands to the presenter.
     */
    public static TypeEntityListFragment newInstance(String entityType) {
        TypeEntityListFragment fragment = new TypeEntityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", entityType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_list_default;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        typeEntityPresenter = new TypeEntityListPresenter(this, getActivity());
        typeEntityPresenter.parseArguments(getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        pageListView = (PageRecycleListView) getView().findViewById(R.id.page_list);
        typeEntityPresenter.bindViewAndActivity(getActivity(), pageListView, 26);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        pageListView.setLayoutManager(manager);
        pageListView.setLoadingHeaderEnable(true);
        pageListView.setEnableLoadMore(true);
    }

    @Override
    protected void onInitData() {
        loadData(true);
    }

    public List getData() {
        return entityAdapter == null ? null : entityAdapter.mData;
    }

    public RecyclerView.Adapter getAdapter() {
        return entityAdapter;
    }

    /**
     * Before the first page arrives the adapter is null, so a progress dialog shows and a load is
     * requested whatever refresh says. After that, true reloads and false only redraws the current
     * rows.
     */
    public void loadData(boolean refresh) {
        if (entityAdapter == null)
            showProgressDialog();
        if (entityAdapter == null || refresh) {
            if (typeEntityPresenter != null)
                typeEntityPresenter.loadTypeEntityList(getActivity());
        } else {
            if (entityAdapter != null)
                entityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns early if the model is null or the fragment has no activity. The first page creates
     * the adapter and attaches it to the list, and later calls replace its data.
     */
    public void onListLoaded(TypeEntityListResp.TypeEntityListModel typeEntityListModel) {
        if (typeEntityListModel == null || getActivity() == null) {
            return;
        }
        if (entityAdapter == null) {
            entityAdapter = new TypeEntityListAdapter(getActivity(), typeEntityListModel.recommendList);
            pageListView.setAdapter(entityAdapter);
        } else {
            entityAdapter.setData(typeEntityListModel.recommendList);
        }
    }

    /**
     * Pages that arrive before the adapter exists are dropped.
     */
    public void onMoreLoaded(TypeEntityListResp.TypeEntityListModel typeEntityListModel) {
        if (entityAdapter == null || typeEntityListModel == null)
            return;
        entityAdapter.addData(typeEntityListModel.recommendList);
    }
}
