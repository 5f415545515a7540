/*
 * Adapter for a RecyclerView of mention messages that mixes two row kinds: items whose type is 24
 * use an invite row view, and all others use an at-message row view. Rows come from the list of a
 * MineMsgListResp.MineMsgListModel; setMessageList swaps in a new page and appendMessages adds
 * later items, and both redraw the whole list.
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
import com.bravomex.person.minemessage.view.AtMsgItemView;
import com.bravomex.person.minemessage.view.InviteMsgItemView;

import java.util.ArrayList;

/**
 * 艾特消息
 */
public class AtMsgAdapter extends CommonRecyclerViewAdapter {
    /**
     * mData is the same list object as this model's list, so appended items also appear in
     * msgListModel.list.
     */
    public MineMsgListResp.MineMsgListModel msgListModel;

    private static final int VIEW_TYPE_AT = 0;
    private static final int VIEW_TYPE_INVITE = 1;


    public AtMsgAdapter(Context context, MineMsgListResp.MineMsgListModel reminds) {
        mContext = context;
        msgListModel = reminds;
        // mData stays unset when the model is null.
        if (reminds != null) {
            mData = reminds.list;
        }
    }

    public void setMessageList(MineMsgListResp.MineMsgListModel reminds) {
        msgListModel = reminds;
        if (reminds != null) {
            mData = reminds.list;
        }
        notifyDataSetChanged();
    }

    public void appendMessages(ArrayList<MineMsgModel> reminds) {
        // Ignored when the new items are null or empty, or when no list has been set yet.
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
        // The view type comes from getItemViewType, so a type 24 item gets the invite view.
        if (viewType == VIEW_TYPE_INVITE) {
            return  new RecyclerViewHolder(new InviteMsgItemView(this.mContext));
        }
        return new RecyclerViewHolder(new AtMsgItemView(this.mContext));
    }

    public void bindItemView(RecyclerViewHolder holder, int position) {
        // The cast relies on createItemViewHolder having built the matching view class for this
        // position's view type.
        if (getItemViewType(position) == VIEW_TYPE_AT) {
            AtMsgItemView atMsgItemView = (AtMsgItemView) holder.getView();
            atMsgItemView.refreshUI((MineMsgModel) mData.get(position));
        } else {
            InviteMsgItemView inviteMsgItemView = (InviteMsgItemView) holder.getView();
            inviteMsgItemView.refreshUI((MineMsgModel) mData.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items with type 24 get the invite row; any other type gets the at row.
        if (((MineMsgModel) mData.get(position)).type == 24) {
            return VIEW_TYPE_INVITE;
        } else {
            return VIEW_TYPE_AT;
        }
    }
}
