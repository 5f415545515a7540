/*
 * Binds experience items into a RecyclerView, where every row is a MineExperiItemView.
 * onCreateViewHolder builds a fresh item view per holder. onBindViewHolder fetches the
 * ExperienceModel at the position and hands it to the row.
 */
package com.bravomex.person.mineexperi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.person.mineexperi.view.MineExperiItemView;

import java.util.List;

public class MineExperiAdapter extends CommonRecyclerViewAdapter {

    public MineExperiAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder below, which always returns a RecyclerViewHolder.
        bindItemViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MineExperiItemView listItemView = new MineExperiItemView(mContext);
        return new RecyclerViewHolder(listItemView);
    }

    public void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        ExperienceModel data = (ExperienceModel) getItem(position);
        MineExperiItemView itemView = (MineExperiItemView) holder.getView();
        // The row also receives the total item count along with its own position.
        itemView.refreshDataUI(position, this.mData.size(), data);
    }
}
