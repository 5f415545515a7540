/*
 * Renders TypeEntityModel entries as one of two row views, chosen by each model's type field.
 * getItemViewType maps type 3 to the daily code, type 2 to the live code and any other type to the
 * default code. createItemView builds a DailyItemView or LiveItemView from that code. bindItemView
 * recomputes the same code, so its cast of the holder's view matches what was created.
 */
package com.bravomex.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.explore.view.DailyItemView;
import com.bravomex.explore.view.LiveItemView;

import java.util.List;

public class TypeEntityListAdapter extends CommonRecyclerViewAdapter {

    public static final int VIEW_TYPE_DAILY = 89;
    public static final int VIEW_TYPE_LIVE = 88;
    public static final int VIEW_TYPE_DEFAULT = 87;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemView((RecyclerViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }

    public TypeEntityListAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Reads the item without a null check, so every position must hold a non-null TypeEntityModel.
     * For example, a model with type 5 gets VIEW_TYPE_DEFAULT.
     */
    @Override
    public int getItemViewType(int position) {
        TypeEntityModel model = (TypeEntityModel) getItem(position);
        if (model.type == 3)
            return VIEW_TYPE_DAILY;
        else if (model.type == 2)
            return VIEW_TYPE_LIVE;
        else
            return VIEW_TYPE_DEFAULT;
    }

    public RecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DAILY)
            return new RecyclerViewHolder(new DailyItemView(mContext));
        else if (viewType == VIEW_TYPE_LIVE) {
            return new RecyclerViewHolder(new LiveItemView(mContext));
        } else
            return new RecyclerViewHolder(new DailyItemView(mContext));
    }

    public void bindItemView(RecyclerViewHolder holder, int position) {
        TypeEntityModel model = (TypeEntityModel) getItem(position);
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_DAILY) {
            DailyItemView dailyItemView = (DailyItemView) holder.getView();
            dailyItemView.refreshDataUI(position, mData.size(), model);
        } else if (viewType == VIEW_TYPE_LIVE) {
            LiveItemView liveItemView = (LiveItemView) holder.getView();
            liveItemView.refreshDataUI(position, mData.size(), model);
        } else {
            DailyItemView dailyItemView = (DailyItemView) holder.getView();
            dailyItemView.refreshDataUI(position, mData.size(), model);
        }

    }
}
