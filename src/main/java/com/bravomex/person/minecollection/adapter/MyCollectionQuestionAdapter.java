/*
 * Binds collected questions to a RecyclerView, one CollectionQuestionView per row.
 * onCreateViewHolder wraps a new view in a RecyclerViewHolder, and onBindViewHolder passes the
 * item at the position to setData.
 */
package com.bravomex.person.minecollection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.person.minecollection.view.CollectionQuestionView;

import java.util.List;

public class MyCollectionQuestionAdapter extends CommonRecyclerViewAdapter {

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

    public MyCollectionQuestionAdapter(Context context, List<?> data) {
        super(context, data);
    }

    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not read: every row is the same view, built with mContext.
        CollectionQuestionView questionview = new CollectionQuestionView(mContext);
        return new RecyclerViewHolder(questionview);
    }

    public void bindItemHolder(RecyclerViewHolder holder, final int position) {
        // A row whose holder has no view or whose item is null keeps what it showed before.
        if (holder.getView() != null && getItem(position) != null) {
            ((CollectionQuestionView) holder.getView()).setData((QuestionModel) getItem(position));
        }
    }

}
