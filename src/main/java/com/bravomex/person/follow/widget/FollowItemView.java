/*
 * One row of a follow list: an avatar, nickname, description, an unread marker and a follow-state
 * control for a single UserModel. setData fills the children and keeps the model. Tapping the row
 * clears the unread marker on that same model and opens the user's personal card. When the row
 * shows the signed-in user, the follow control is made invisible but keeps its space.
 */
package com.bravomex.person.follow.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.UserIconView;

public class FollowItemView extends RelativeLayout implements View.OnClickListener {

    private UserIconView mUserIconV;
    private ImageView mRedTipV;
    private TextView mNickNameTv;
    private TextView mDescTv;
    private FollowView mFollowStateV;
    private UserModel mData;

    public FollowItemView(Context context) {
        this(context, null);
    }

    public FollowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the row layout into this view itself, so the child lookups below depend on the ids
     * in that layout.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.mine_profile_follow_item, this);
        mRedTipV = (ImageView) findViewById(R.id.iv_red_icon);
        mUserIconV = (UserIconView) findViewById(R.id.iv_user_icon);
        mNickNameTv = (TextView) findViewById(R.id.tv_nickname);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mFollowStateV = (FollowView) findViewById(R.id.follow_state);
        setOnClickListener(this);
    }

    public void setData(UserModel data) {
        mData = data;
        // A null model is still stored but leaves the children showing the previous data, and taps
        // on the row then do nothing.
        if (data != null) {
            mRedTipV.setVisibility(data.isNews == 1 ? VISIBLE : GONE);
            mUserIconV.setData(data, UserIconView.TYPE_FOLLOW);
            mNickNameTv.setText(data.nickName);
            mDescTv.setText(data.description);
            if (data.getUserId() != null && data.getUserId().equals(UserManager.getUserId())) {
                // The id check guards against a null id; matching the signed-in id hides the
                // control so a user never sees a follow button on their own row.
                mFollowStateV.setVisibility(INVISIBLE);
            } else {
                mFollowStateV.setVisibility(VISIBLE);
                mFollowStateV.setData(data, FollowView.TYPE_MINE_FOLLOW);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (mData != null) {
            // Clearing isNews on the shared model means a later setData for this user keeps the
            // marker hidden, e.g. when the row is rebound after scrolling.
            mData.isNews = 0;
            mRedTipV.setVisibility(GONE);
            SM2Act.openPersonalCard(this.getContext(), mData.userId);
        }
    }
}
