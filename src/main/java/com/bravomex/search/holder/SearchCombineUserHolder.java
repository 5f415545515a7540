/*
 * Recycler row holder for a user result: initViews finds the avatar, name, description and follow
 * views and makes the whole row clickable, setData fills them from a UserModel, and onClick opens
 * that user's personal card. Name and description go through IDSStringUtil.buildHighlightText, and
 * the follow control is hidden when the row's user id equals UserManager.getUserId(). The bound
 * model is kept in mData for the click.
 */
package com.bravomex.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.UserIconView;

public class SearchCombineUserHolder extends RecyclerViewHolder implements View.OnClickListener {

    private UserIconView mUserIcon;
    private TextView mTvName;
    private TextView mTvDesc;
    private FollowView mFollowView;

    private UserModel mData;

    public SearchCombineUserHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        itemView.setOnClickListener(this);
        mUserIcon = (UserIconView) itemView.findViewById(R.id.search_icon_view);
        mTvName = (TextView) itemView.findViewById(R.id.tv_search_name);
        mTvDesc = (TextView) itemView.findViewById(R.id.tv_search_desc);
        mFollowView = (FollowView) itemView.findViewById(R.id.follow_state);
    }

    public void setData(CommonWarpData data) {
        if (data != null && data.getData() != null) {
            mData = (UserModel) data.getData();
            if (mData != null) {
                mUserIcon.setData(mData, UserIconView.TYPE_ANSWER);
                if (!TextUtils.isEmpty(mData.nickName)) {
                    mTvName.setText(IDSStringUtil.buildHighlightText(mData.nickName));
                } else {
                    // Empty name or description clears its view so a recycled row drops text from
                    // an earlier user.
                    mTvName.setText("");
                }
                if (!TextUtils.isEmpty(mData.description)) {
                    mTvDesc.setText(IDSStringUtil.buildHighlightText(mData.description));
                } else {
                    mTvDesc.setText("");
                }

                // INVISIBLE rather than GONE keeps the follow view's space in the layout; a null
                // user id always takes the else branch and shows the follow view.
                if (mData.getUserId() != null && mData.getUserId().equals(UserManager.getUserId())) {
                    mFollowView.setVisibility(View.INVISIBLE);
                } else {
                    mFollowView.setVisibility(View.VISIBLE);
                    // The follow view is bound only when shown, so it is never given the user's
                    // own entry.
                    mFollowView.setData(mData, FollowView.TYPE_MINE_FOLLOW);
                }
            }
        }
    }

    /**
     * Opens nothing before the first bind or when the user id is null or empty.
     */
    @Override
    public void onClick(View view) {
        if (mData != null && !TextUtils.isEmpty(mData.getUserId())) {
            SM2Act.openPersonalCard(mTvName.getContext(), mData.getUserId());
        }
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_user_item;
        }
    }
}
