/*
 * Turns a list of user records into RecyclerView rows. Each row is a FollowItemView filled from
 * one UserModel. onCreateViewHolder and onBindViewHolder pass straight to createItemHolder and
 * bindItemHolder, which build the row view and push the item at the position into it.
 */
package com.bravomex.person.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.UserModel;
import com.bravomex.person.follow.widget.FollowItemView;

import java.util.List;

public class FollowingListAdapter extends CommonRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders, and it always
        // returns a RecyclerViewHolder.
        bindItemHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FollowingListAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * viewType is not consulted, so every row gets the same view.
     */
    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        FollowItemView followItem = new FollowItemView(mContext);
        return new RecyclerViewHolder(followItem);
    }

    public void bindItemHolder(RecyclerViewHolder holder, int position) {
        // Items must be UserModel or the cast throws; a null item is passed on to setData as is.
        UserModel user = (UserModel) getItem(position);
        FollowItemView followItemView = (FollowItemView) holder.getView();
        followItemView.setData(user);
    }
}
