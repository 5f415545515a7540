/*
 * Shows QuestionModel items, each in a QuestionChooseItemView, and tracks which one the user
 * chose. Every bound item view reports selection changes back to this adapter. The adapter clears
 * the previously chosen item's flag, records the new one and redraws the whole list.
 */
package com.bravomex.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.question.view.QuestionChooseItemView;

import java.util.List;

public class QuestionChooseListAdapter extends CommonRecyclerViewAdapter implements QuestionChooseItemView.OnSelectedListener {

    private QuestionModel selectedQuestion;

    public QuestionChooseListAdapter(Context context, List data) {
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
        return new RecyclerViewHolder(new QuestionChooseItemView(mContext));
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        QuestionModel model = (QuestionModel) getItem(position);
        QuestionChooseItemView view = (QuestionChooseItemView) holder.getView();
        // The listener is set again on every bind because holders are recycled across positions.
        view.setOnSelectedListener(this);
        view.refreshDataUI(position, mData.size(), model);
    }

    @Override
    public void onSelected(QuestionChooseItemView view, boolean isSelected) {
        // Deselecting the current item clears its flag here, and it is then set to false again
        // below while selectedQuestion keeps pointing at it.
        if (selectedQuestion != null) {
            selectedQuestion.isSelected = false;
        }
        view.mData.isSelected = isSelected;
        if (isSelected) {
            selectedQuestion = view.mData;
        }
        // A full refresh lets the previously selected row redraw as unselected.
        notifyDataSetChanged();
    }

    public QuestionModel getSelectedQuestion() {
        // The remembered question is returned only while its flag is still true, so after a
        // deselect this gives null.
        if (selectedQuestion != null && selectedQuestion.isSelected) {
            return selectedQuestion;
        }
        return null;
    }
}
