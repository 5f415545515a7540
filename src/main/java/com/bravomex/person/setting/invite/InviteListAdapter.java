/*
 * RecyclerView adapter that draws each invite code as an InviteCodeItemView, bound from the list
 * last passed to setData.
 */
package com.bravomex.person.setting.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravomex.person.setting.invite.data.InviteGenerateModel;
import com.bravomex.person.setting.invite.widget.InviteCodeItemView;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    public List<InviteGenerateModel> mData;
    public InviteListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, so a list changed in place is
     * shown only after this is called again.
     */
    public void setData(List<InviteGenerateModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is the same custom view, so viewType is ignored.
        return new ItemHolder(new InviteCodeItemView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).codeItemView.setData(getItem(position));
    }


    private InviteGenerateModel getItem(final int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setData, shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(final int position) {
        // The row position doubles as the item id.
        return position;
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private InviteCodeItemView codeItemView;

        public ItemHolder(final View itemView) {
            super(itemView);
            codeItemView = ((InviteCodeItemView) itemView);
        }
    }
}
