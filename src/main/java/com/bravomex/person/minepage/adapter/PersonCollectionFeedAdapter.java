/*
 * Renders a list of FavItem entries by their feedType: getItemViewType reports each item's
 * feedType, or -1 for a null item, onCreateViewHolder builds a card view for that type, and
 * onBindViewHolder fills it. System types 7, 8 and 13 use IndexSystemFeedItemView, the listed
 * ordinary types use IndexFeedView, and any other type gets a TextView that binding leaves
 * untouched.
 */
package com.bravomex.person.minepage.adapter;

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

public class PersonCollectionFeedAdapter extends CommonRecyclerViewAdapter {

    public PersonCollectionFeedAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder vHolder = (RecyclerViewHolder) holder;
        bindFeedHolder(vHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedHolder(parent, viewType);
    }

    /**
     * The type lists here must match those in bindFeedHolder, because binding casts the holder's
     * view to the class chosen here; a type moved in only one place would fail that cast.
     */
    public RecyclerViewHolder createFeedHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;

        if (viewType == 7 || viewType == 8 || viewType == 13) {//系统卡片
            IndexSystemFeedItemView feedView = new IndexSystemFeedItemView(mContext);
            holder = new RecyclerViewHolder(feedView);
        } else if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 10 || viewType == 4
                || viewType == 5 || viewType == 6 || viewType == 11 || viewType == 12
                || viewType == 14) {//普通 feed 卡片
            IndexFeedView feedView = new IndexFeedView(mContext);
            holder = new RecyclerViewHolder(feedView);
        } else {
            // Fallback for unlisted types, such as 9 or -1; bindFeedHolder has no branch for them,
            // so this TextView stays blank.
            TextView textView = new TextView(mContext);
            holder = new RecyclerViewHolder(textView);
        }
        return holder;
    }

    public void bindFeedHolder(RecyclerViewHolder vHolder, int position) {
        FavItem mFeedItem = (FavItem) getItem(position);
        // -1 matches no branch below, so a null item binds nothing.
        int viewType = -1;
        if (null != mFeedItem) {
            viewType = mFeedItem.feedType;
        }

        if (viewType == 7 || viewType == 8 || viewType == 13) {//系统卡片
            IndexSystemFeedItemView feedView = (IndexSystemFeedItemView)vHolder.getView();
            if (mFeedItem != null && feedView != null){
                feedView.setPageType(IndexFeedView.TYPE_DEFAULT);
                feedView.setData(mFeedItem, position);
            }

        } else if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 10 || viewType == 4
                || viewType == 5 || viewType == 6 || viewType == 11 || viewType == 12
                || viewType == 14) {//普通 feed 卡片
            IndexFeedView feedView = (IndexFeedView)vHolder.getView();
            if (mFeedItem != null && feedView != null){
                feedView.setPageType(IndexFeedView.TYPE_DEFAULT);
                feedView.setData(mFeedItem, position);
            }

        }
    }

    /**
     * Returning feedType directly makes the item's feed type the RecyclerView view type, which is
     * the value createFeedHolder later receives.
     */
    @Override
    public int getItemViewType(int position) {
        FavItem mFeedItem = (FavItem) getItem(position);
        return null != mFeedItem ? mFeedItem.feedType : -1;
    }
    
}
