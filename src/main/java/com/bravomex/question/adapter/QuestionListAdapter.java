/*
 * Binds QuestionListModel items to QuestionItemView rows, using one view type for all.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder. createHolder
 * builds a fresh item view for each holder, and bindHolder passes it the item, its position and
 * the list size.
 */
package com.bravomex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.question.data.model.QuestionListModel;
import com.bravomex.question.view.QuestionItemView;

import java.util.List;

public class QuestionListAdapter extends CommonRecyclerViewAdapter {

    public QuestionListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(new QuestionItemView(mContext));
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        // Every element is cast to QuestionListModel, so the list given to the constructor must
        // hold only that type, or binding throws ClassCastException.
        QuestionListModel model = (QuestionListModel) getItem(position);
        ((QuestionItemView) holder.getView()).refreshDataUI(position, mData.size(), model);
    }
}
