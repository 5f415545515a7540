/*
 * Adapts a list of UserModel into InviteView rows and gives each row the question id fixed at
 * construction.
 */
package com.bravomex.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.UserModel;
import com.bravomex.search.ui.InviteView;

import java.util.List;

public class InviteAdapter extends CommonRecyclerViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private String questionId;

    public InviteAdapter(Context context, List<UserModel> items, String qId) {
        super(context, items);
        this.mContext = context;
        questionId = qId;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a fresh InviteView built in code; parent and viewType are not
        // consulted, so there is a single row type.
        InviteView view = new InviteView(mContext);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the holder cast. Items must be UserModel, or the item cast
        // throws ClassCastException.
        if (holder instanceof InviteViewHolder) {
            ((InviteView)holder.itemView).setData((UserModel) getItem(position), questionId);
        }
    }

    private static class InviteViewHolder extends RecyclerViewHolder{

        public InviteViewHolder(View itemView) {
            super(itemView);
        }
    }
}
