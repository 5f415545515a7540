/*
 * Shows a list of UserModel entries as SuperiorMasterView rows. Each row is bound in
 * TYPE_NORMAL_DATA mode except the one at the last position, which is bound in TYPE_MORE_DATA
 * mode. Whether a row counts as last is read from mData.size() at bind time.
 */
package com.bravomex.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.UserModel;
import com.bravomex.index.view.SuperiorMasterView;

import java.util.List;

public class SuperMasterAdapter extends CommonRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SuperMasterAdapter(Context context, List data) {
        super(context, data);
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        SuperiorMasterView superiorView = new SuperiorMasterView(mContext);
        RecyclerViewHolder holder = new RecyclerViewHolder(superiorView);
        return holder;
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        UserModel superiorMasterData = (UserModel) getItem(position);
        SuperiorMasterView superiorView = (SuperiorMasterView) holder.getView();
        if (superiorMasterData != null && superiorView != null) {
            // the last item is bound in a different mode
            if (position < mData.size() - 1) {
                superiorView.setData(superiorMasterData, SuperiorMasterView.TYPE_NORMAL_DATA);
            } else {
                superiorView.setData(superiorMasterData, SuperiorMasterView.TYPE_MORE_DATA);
            }
        }
    }
}
