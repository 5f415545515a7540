/*
 * Adapts a list of PunchTaskModel entries into a RecyclerView. Every row, whatever its view type,
 * gets a new MyTaskView, and on bind the row's model is pushed into that view. The list given to
 * the constructor and the context used to build views are held by CommonRecyclerViewAdapter.
 */
package com.bravomex.punch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.PunchTaskModel;
import com.bravomex.punch.view.MyTaskView;

import java.util.List;

public class MyTaskListAdapter extends CommonRecyclerViewAdapter {
    public MyTaskListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMyTaskViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMyTaskViewHolder((RecyclerViewHolder) holder, position);
    }

    public RecyclerViewHolder createMyTaskViewHolder(ViewGroup parent, int viewType) {
        MyTaskView view = new MyTaskView(mContext);
        return new RecyclerViewHolder(view);
    }

    /**
     * Rows with no view or a null entry are left unbound. Any non-null entry must be a
     * PunchTaskModel, or the cast below throws ClassCastException.
     */
    public void bindMyTaskViewHolder(RecyclerViewHolder holder, int position) {
        if (holder.getView() == null || getItem(position) == null) {
            return;
        }

        ((MyTaskView) holder.getView()).setData((PunchTaskModel) getItem(position));
    }
}
