/*
 * Backs the "my questions" list. The view creates one MineQuestionItemView per row, and binding
 * pushes the row's QuestionModel and index into that view. The row view then does all of its own
 * rendering and click handling.
 */
package com.bravomex.person.minequestion.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.person.minequestion.view.MineQuestionItemView;

import java.util.List;

public class PersonMineQuestionAdapter extends CommonRecyclerViewAdapter<QuestionModel> {
    public PersonMineQuestionAdapter(Context context, List<QuestionModel> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the model for this position and passes it, the position and the current list size
     * to the row view. The cast holds only because createHolder always wraps a
     * MineQuestionItemView.
     */
    public void bindHolder(RecyclerViewHolder holder, int position) {
        QuestionModel tag = getItem(position);
        ((MineQuestionItemView)holder.getView()).refreshDataUI(position, mData.size(), tag);
    }

    /**
     * Every view type gets the same row view, so viewType is ignored.
     */
    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        MineQuestionItemView mineQuestionItemView = new MineQuestionItemView(mContext);
        RecyclerViewHolder holder = new RecyclerViewHolder(mineQuestionItemView);
        return holder;
    }
}
