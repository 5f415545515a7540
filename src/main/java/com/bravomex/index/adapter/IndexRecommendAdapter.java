/*
 * Lists recommended users, one IndexRecommendUserView per UserModel in the adapter's data; the
 * view type is ignored, so all rows share one layout.
 */
package com.bravomex.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.UserModel;
import com.bravomex.index.view.IndexRecommendUserView;

import java.util.List;

public class IndexRecommendAdapter extends CommonRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public IndexRecommendAdapter(Context context, List data) {
        super(context, data);
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // A new view is built for each holder; viewType is not read because there is only one row
        // layout.
        IndexRecommendUserView itemView = new IndexRecommendUserView(mContext);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        return holder;
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        UserModel userModel = (UserModel) getItem(position);
        IndexRecommendUserView itemView = (IndexRecommendUserView) holder.getView();
        // A null user or view leaves the recycled row as it was.
        if (userModel != null && itemView != null) {
            itemView.setData(userModel);
        }
    }
}
