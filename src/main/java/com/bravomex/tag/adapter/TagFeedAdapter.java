/*
 * Maps each FavItem's feedType to a row view for a tag detail feed. getItemViewType returns
 * feedType, or -1 for a null item. createFeedHolder picks an IndexFeedView for types 1 to 6, 10
 * and 12, an IndexSystemFeedItemView for 7 and 8, and a bare TextView otherwise. bindFeedHolder
 * switches on the same feedType, so each cast matches the view made for it.
 */
package com.bravomex.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.index.view.IndexFeedView;
import com.bravomex.index.view.IndexSystemFeedItemView;

import java.util.List;

public class TagFeedAdapter extends CommonRecyclerViewAdapter {

    public TagFeedAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Null items get -1, which falls to the default case and an empty TextView.
        return getItem(position) == null ? -1 : ((FavItem) getItem(position)).feedType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedHolder((RecyclerViewHolder) holder, position);
    }

    public RecyclerViewHolder createFeedHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder;
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 12: {
                IndexFeedView feedView = new IndexFeedView(mContext);
                // The page type is set here at creation and again on every bind.
                feedView.setPageType(IndexFeedView.TYPE_TAG_DETAIL);
                viewHolder = new RecyclerViewHolder(feedView);
                break;
            }
            case 7:
            case 8:
                viewHolder = new RecyclerViewHolder(new IndexSystemFeedItemView(mContext));
                break;
            // Unknown types, including -1, get an empty TextView; bindFeedHolder has no case for
            // them, so the row stays blank.
            default:
                viewHolder = new RecyclerViewHolder(new TextView(mContext));
                break;
        }
        return viewHolder;
    }

    public void bindFeedHolder(RecyclerViewHolder holder, int position) {
        // The casts below assume feedType is unchanged between create and bind, since the holder's
        // view class was chosen from it.
        FavItem item = (FavItem) getItem(position);
        if (item == null) {
            return;
        }

        switch (item.feedType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 12:
                IndexFeedView indexFeedView = (IndexFeedView) holder.getView();
                if (indexFeedView != null) {
                    indexFeedView.setPageType(IndexFeedView.TYPE_TAG_DETAIL);
                    indexFeedView.setData(item, position);
                }
                break;
            case 7:
            case 8:
                IndexSystemFeedItemView systemFeedItemView = (IndexSystemFeedItemView) holder.getView();
                if (systemFeedItemView != null) {
                    systemFeedItemView.setPageType(IndexSystemFeedItemView.TYPE_TAG_DETAIL);
                }
                if (systemFeedItemView != null && item != null) {
                    systemFeedItemView.setData(item, position);
                }
                break;
        }
    }

}
