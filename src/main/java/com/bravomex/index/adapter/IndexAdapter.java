/*
 * Displays the home feed in a RecyclerView, with one row per IndexWarpData item. getItemViewType
 * reads each item's type, createHolder builds the view for that type, and bindHolder casts the
 * holder's view back to the same class before passing it the wrapped data. Rows for feed items
 * whose type field is 3 also receive the HideHotFeedListener registered through
 * setHideHotFeedListener. removeItems drops every row whose hotId matches a given item and then
 * redraws the whole list.
 */
package com.bravomex.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.index.data.IndexWarpData;
import com.bravomex.index.view.HideHotFeedListener;
import com.bravomex.index.view.IndexFeedView;
import com.bravomex.index.view.IndexSystemFeedItemView;
import com.bravomex.index.view.SuperiorView;

import java.util.List;

public class IndexAdapter extends CommonRecyclerViewAdapter {
    /**
     * Handed only to feed rows whose FavItem.type is 3; it stays null until setHideHotFeedListener
     * is called.
     */
    private HideHotFeedListener mListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a RecyclerViewHolder, so this cast matches
        // createHolder.
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public IndexAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * The -1 type that getItemViewType gives a null item, and any type not listed here such as
     * TYPE_SYSTEM_LIVE, falls to the default case and gets a bare TextView, which bindHolder never
     * fills.
     */
    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder result;
        switch (viewType) {
            case IndexWarpData.TYPE_SUPERIOR_MASTER:
                SuperiorView view = new SuperiorView(mContext);
                result = new RecyclerViewHolder(view);
                break;
            case IndexWarpData.TYPE_NORMAL_FEED:
                IndexFeedView feedItemView = new IndexFeedView(mContext);
                result = new RecyclerViewHolder(feedItemView);
                break;
            case IndexWarpData.TYPE_SYSTEM_TOPIC:
            case IndexWarpData.TYPE_SYSTEM_DAILY:
            case IndexWarpData.TYPE_SYSTEM_RANK:
                IndexSystemFeedItemView systemFeedItemView = new IndexSystemFeedItemView(mContext);
                result = new RecyclerViewHolder(systemFeedItemView);
                break;
            default:
                TextView textview = new TextView(mContext);
                result = new RecyclerViewHolder(textview);
                break;
        }

        return result;

    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        IndexWarpData indexWarpData = (IndexWarpData) getItem(position);
        // A null item or an item with null data leaves whatever the recycled view showed before.
        if (indexWarpData == null || indexWarpData.getData() == null) {
            return;
        }
        switch (indexWarpData.getType()) {
            case IndexWarpData.TYPE_SUPERIOR_MASTER:
                // The cast holds because getItemViewType and createHolder use the same type, so a
                // SUPERIOR_MASTER position always has a SuperiorView holder.
                SuperiorView superiorView = (SuperiorView) holder.getView();
                if (superiorView != null) {
                    superiorView.setData((List) indexWarpData.getData());
                }
                break;
            case IndexWarpData.TYPE_NORMAL_FEED:
                IndexFeedView feedItemView = (IndexFeedView) holder.getView();
                if (feedItemView != null) {
                    feedItemView.setPageType(IndexFeedView.TYPE_INDEX);
                }
                if (feedItemView != null) {
                    FavItem item = (FavItem) indexWarpData.getData();
                    if (item != null) {
                        // Only FavItems with type 3 get the hide listener; other items get their
                        // data without it.
                        if (item.type == 3) {
                            feedItemView.setHideHotFeedListener(mListener);
                        }
                        feedItemView.setData((FavItem) indexWarpData.getData(), position);
                    }
                }
                break;
            case IndexWarpData.TYPE_SYSTEM_TOPIC:
            case IndexWarpData.TYPE_SYSTEM_DAILY:
            case IndexWarpData.TYPE_SYSTEM_RANK:
                IndexSystemFeedItemView systemFeedItemView = (IndexSystemFeedItemView) holder.getView();
                if (systemFeedItemView != null) {
                    systemFeedItemView.setPageType(IndexSystemFeedItemView.TYPE_INDEX);
                }
                if (systemFeedItemView != null) {
                    FavItem item = (FavItem) indexWarpData.getData();
                    if (item != null) {
                        if (item.type == 3) {
                            systemFeedItemView.setHideHotFeedListener(mListener);
                        }
                        systemFeedItemView.setData((FavItem) indexWarpData.getData(), position);
                    }
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null items report -1 so that createHolder gives them its placeholder view.
        return getItem(position) == null ? -1 : ((IndexWarpData) getItem(position)).getType();
    }

    public void setHideHotFeedListener(HideHotFeedListener listener) {
        mListener = listener;
    }

    public void removeItems(List<IndexWarpData> hotDatas) {
        // Removal runs only when both lists are non-empty and the adapter holds at least as many
        // items as are passed in. removeAll matches by IndexWarpData.equals, which compares only
        // hotId, so every row with a matching hotId goes.
        if (mData != null && hotDatas != null && mData.size() > 0
                && hotDatas.size() > 0 && mData.size() >= hotDatas.size()) {
            mData.removeAll(hotDatas);
            // The whole list is redrawn because removed rows may be scattered and have no single
            // index range.
            notifyDataSetChanged();
        }
    }
}
