/*
 * Adapter for a RecyclerView of system notices in which every row is a SysNotifyMsgItemView bound
 * to one MineMsgModel. The rows live in the list of the current MineMsgListResp.MineMsgListModel;
 * setMessageList replaces it and appendMessages extends it, each followed by a full refresh.
 */
package com.bravomex.person.minemessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.person.minemessage.data.model.MineMsgModel;
import com.bravomex.person.minemessage.data.resp.MineMsgListResp;
import com.bravomex.person.minemessage.view.SysNotifyMsgItemView;

import java.util.ArrayList;

/**
 * 系统通知
 */
public class SysNotifyMsgAdapter extends CommonRecyclerViewAdapter {
    /**
     * mData is this model's own list object, so items added through appendMessages also show up in
     * msgListModel.list.
     */
    public MineMsgListResp.MineMsgListModel msgListModel;

    public SysNotifyMsgAdapter(Context context, MineMsgListResp.MineMsgListModel reminds) {
        mContext = context;
        msgListModel = reminds;
        if (reminds != null) {
            mData = reminds.list;
        }
    }

    public void setMessageList(MineMsgListResp.MineMsgListModel reminds) {
        msgListModel = reminds;
        // A null model clears msgListModel yet leaves the rows already in mData.
        if (reminds != null) {
            mData = reminds.list;
        }
        notifyDataSetChanged();
    }

    public void appendMessages(ArrayList<MineMsgModel> reminds) {
        // Skipped for null or empty input, and while no list has been set.
        if (!ArrayUtils.isNullOrEmpty(reminds) && mData != null) {
            mData.addAll(reminds);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(new SysNotifyMsgItemView(this.mContext));
    }

    public void bindItemView(RecyclerViewHolder holder, int position) {
        SysNotifyMsgItemView sysNotifyMsgItemView = (SysNotifyMsgItemView) holder.getView();
        sysNotifyMsgItemView.refreshUI((MineMsgModel) mData.get(position));
    }
}
