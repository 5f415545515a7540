/*
 * RecyclerView adapter for the user's answer list, with one MineAnsItemView per row.
 * RecyclerView's create and bind calls are forwarded to createItemHolder and bindItemHolder. Each
 * bound row receives its position, the total item count and the AnswerModel at that position.
 */
package com.bravomex.person.mineanswer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.person.mineanswer.view.MineAnsItemView;

import java.util.List;

public class PersonMineAnswerAdapter extends CommonRecyclerViewAdapter {
    public PersonMineAnswerAdapter(Context context, List datas) {
        super(context, datas);
    }

    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a MineAnsItemView.
        MineAnsItemView itemView = new MineAnsItemView(mContext);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        return holder;
    }

    public void bindItemHolder(RecyclerViewHolder holder, int position) {
        // The cast requires every item in the list to be an AnswerModel.
        AnswerModel data = (AnswerModel) getItem(position);
        ((MineAnsItemView) holder.getView()).refreshDataUI(position, mData.size(),data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return this.createItemHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.bindItemHolder((RecyclerViewHolder) viewHolder, i);
    }
}
