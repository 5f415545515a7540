package com.bravomex.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mData; subclasses create and bind the rows.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    public List<T> mData;

    public CommonRecyclerViewAdapter() {
    }

    public CommonRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Shows this list (kept as it is, not copied).
     */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null is ignored.
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Puts item in place of the one at position and redraws that row.
     */
    public void set(int position, T item) {
        mData.set(position, item);
        notifyItemChanged(position);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Removes the item and refreshes the list.
     */
    public void remove(T item) {
        if (mData != null && mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
