/*
 * Adapts a list of FavItem entries to RecyclerView rows for the explore feed, each row an
 * IndexFeedView built in code rather than inflated from a layout. The RecyclerView callbacks hand
 * off to createItemView and bindItemView, and binding switches the view to the explore page type
 * before setting its data.
 */
package com.bravomex.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.index.view.IndexFeedView;

import java.util.List;

public class ExPloreFeedAdapter extends CommonRecyclerViewAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemView((RecyclerViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }
    public ExPloreFeedAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * The parent and view type are ignored, so every row uses one view class and any holder can be
     * rebound to any position.
     */
    public RecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        IndexFeedView indexFeedView = new IndexFeedView(mContext);
        RecyclerViewHolder holder = new RecyclerViewHolder(indexFeedView);
        return holder;
    }

    public void bindItemView(RecyclerViewHolder holder, int position) {
        IndexFeedView feedView = (IndexFeedView) holder.getView();
        FavItem item = (FavItem) getItem(position);
        if (item == null || feedView == null) return;
        feedView.setPageType(IndexFeedView.TYPE_EXPLORE);
        feedView.setData(item,position);
    }
}
