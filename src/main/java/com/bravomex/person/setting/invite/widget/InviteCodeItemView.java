/*
 * List row for one invite code that shows the code, whether it is used, and for used codes the
 * invited user's avatar, nickname and badge. setData stores the model and redraws the row. The
 * click handler later reads that same stored model to choose between opening the invited user's
 * card and asking the hosting context to show the unused code.
 */
package com.bravomex.person.setting.invite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.person.setting.invite.IShowGeneratedCodeView;
import com.bravomex.person.setting.invite.data.InviteGenerateModel;

public class InviteCodeItemView extends RelativeLayout implements View.OnClickListener {

    private WebImageView mAvatarIconV;
    private TextView mNickNameTv;
    private TextView mCodeTv;
    private TextView mStateTv;
    private TextView mTipsTv;
    private InviteGenerateModel mData;
    private ImageView mVipIv;
    private View mNickNameLayout;

    public InviteCodeItemView(Context context) {
        super(context);
        initView();
    }

    public InviteCodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mine_invite_code_item, this);
        mAvatarIconV = (WebImageView) findViewById(R.id.avatar_icon);
        mNickNameTv = (TextView) findViewById(R.id.nickname);
        mVipIv = (ImageView) findViewById(R.id.vip_view);
        mCodeTv = (TextView) findViewById(R.id.invite_code);
        mStateTv = (TextView) findViewById(R.id.code_state);
        mTipsTv = (TextView) findViewById(R.id.tips);
        mNickNameLayout = findViewById(R.id.user_layout);
        // The whole row is the click target, and onClick branches on the model last passed to
        // setData.
        setOnClickListener(this);
    }

    public void setData(InviteGenerateModel model) {
        // Stored even when null, so a null model leaves the old views on screen but makes later
        // clicks do nothing.
        mData = model;
        if (model != null) {
            setSelected(model.used);
            if (model.used) {
                mNickNameLayout.setVisibility(VISIBLE);
                mTipsTv.setVisibility(GONE);
                mAvatarIconV.setDefaultResId(R.drawable.default_head);
                mCodeTv.setText(model.vcode);
                if (model.invitedUser != null) {
                    mAvatarIconV.setCircleImageUrl(model.invitedUser.getHeadUrl());
                    mNickNameTv.setText(model.invitedUser.nickName);
                    // The badge shows only for a stage above zero; a stage of 0 or any negative
                    // value hides it.
                    mVipIv.setVisibility(model.invitedUser.getStage() <= 0 ? GONE : VISIBLE);
                } else {
                    // With no invited user the avatar, name and badge are cleared so values from
                    // an earlier setData call do not remain.
                    mAvatarIconV.setCircleImageUrl(null);
                    mNickNameTv.setText("");
                    mVipIv.setVisibility(GONE);
                }
                mStateTv.setText(R.string.mine_invite_code_item_state_used);
            } else {
                mNickNameLayout.setVisibility(GONE);
                mTipsTv.setVisibility(VISIBLE);
                mStateTv.setText(R.string.mine_invite_code_item_state_useful);
                mCodeTv.setText(model.vcode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mData != null) {
            if (mData.used) {
                // Falls back to an empty id when the used code has no invited user attached.
                String userId = "";
                if (mData.invitedUser != null) {
                    userId = mData.invitedUser.userId;
                }
                SM2Act.openPersonalCard(getContext(), userId);
            } else {
                // Only a context that implements IShowGeneratedCodeView gets the model; any other
                // host makes the click a no-op.
                if (getContext() instanceof IShowGeneratedCodeView) {
                    ((IShowGeneratedCodeView) getContext()).showGeneratedCode(mData);
                }
            }
        }
    }
}
