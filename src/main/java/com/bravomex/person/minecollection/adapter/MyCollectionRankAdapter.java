/*
 * Binds collected ranks to a RecyclerView, reusing RankItemView for each row. onCreateViewHolder
 * wraps a new view in a RecyclerViewHolder, and onBindViewHolder passes the item, its position and
 * the current list size to refreshDataUI.
 */
package com.bravomex.person.minecollection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.RankModel;
import com.bravomex.explore.view.RankItemView;

import java.util.List;

public class MyCollectionRankAdapter extends CommonRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a RecyclerViewHolder from
        // createItemHolder.
        bindItemHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MyCollectionRankAdapter(Context context, List<?> data) {
        super(context, data);
    }

    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not read: every row is the same view, built with mContext.
        RankItemView view = new RankItemView(mContext);
        return new RecyclerViewHolder(view);
    }

    public void bindItemHolder(RecyclerViewHolder holder, final int position) {
        // Rows with no view or a null item are skipped and keep their earlier content;
        // mData.size() is read at bind time.
        if (holder.getView() != null && getItem(position) != null) {
            RankItemView rankItemView = (RankItemView) holder.getView();
            RankModel item = (RankModel) getItem(position);
            rankItemView.refreshDataUI(position, mData.size(), item);
        }
    }

}
