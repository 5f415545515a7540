/*
 * Shows a list of RankModel entries, each row a RankItemView built in code. The RecyclerView
 * callbacks go through createItemView and bindItemView. bindItemView gives the view its position
 * and the current list size along with the item, so the row can tell where it sits in the list.
 */
package com.bravomex.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.RankModel;
import com.bravomex.explore.view.RankItemView;

import java.util.List;

public class RankListAdapter extends CommonRecyclerViewAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemView((RecyclerViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }

    public RankListAdapter(Context context, List data) {
        super(context, data);
    }

    public RecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        RankItemView rankItemView = new RankItemView(mContext);
        return new RecyclerViewHolder(rankItemView);
    }

    public void bindItemView(RecyclerViewHolder holder, int position) {
        RankModel item = (RankModel) getItem(position);
        RankItemView rankItemView = (RankItemView) holder.getView();
        // mData.size() is read at bind time, so it reflects the list after any earlier setData or
        // addData call.
        rankItemView.refreshDataUI(position, mData.size(), item);
    }
}
