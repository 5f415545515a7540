/*
 * Binds collected answers to a RecyclerView, one CollectionAnswerView per row. onCreateViewHolder
 * wraps a new view in a RecyclerViewHolder, and onBindViewHolder passes the item at each position
 * to setAnswerData.
 */
package com.bravomex.person.minecollection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.person.minecollection.view.CollectionAnswerView;

import java.util.List;

public class MyCollectionAnswerAdapter extends CommonRecyclerViewAdapter {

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

    public MyCollectionAnswerAdapter(Context context, List<?> data) {
        super(context, data);
    }

    /**
     * parent and viewType are not read: every row gets the same view type, built with the
     * adapter's mContext.
     */
    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        CollectionAnswerView view = new CollectionAnswerView(mContext);
        return new RecyclerViewHolder(view);
    }

    public void bindItemHolder(RecyclerViewHolder holder, final int position) {
        // A row whose holder has no view or whose item is null keeps what it showed before.
        if (holder.getView() != null && getItem(position) != null) {
            ((CollectionAnswerView) holder.getView()).setAnswerData((AnswerModel) getItem(position));
        }
    }

}
