/*
 * Shows topic entries as one kind of row: every position gets a PersonTopicItemView, and binding
 * hands that view the TypeEntityModel at the position together with the index and the list size.
 */
package com.bravomex.person.minepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.person.minepage.view.PersonTopicItemView;

import java.util.List;

public class PersonTopicAdapter extends CommonRecyclerViewAdapter {

    public PersonTopicAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder vHolder = (RecyclerViewHolder) holder;
        bindTopicHolder(vHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }

    /**
     * viewType is ignored; one view class serves every row, so any holder can be rebound to any
     * position.
     */
    public RecyclerViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        PersonTopicItemView topicView = new PersonTopicItemView(mContext);
        return new RecyclerViewHolder(topicView);
    }

    public void bindTopicHolder(RecyclerViewHolder vHolder, int position) {
        // The item is cast to TypeEntityModel, so the list must hold only that type; the index and
        // mData.size() go to the view along with it.
        TypeEntityModel mEntityModel = (TypeEntityModel) getItem(position);
        ((PersonTopicItemView) vHolder.getView()).refreshDataUI(position, mData.size(), mEntityModel);
    }
    
}
