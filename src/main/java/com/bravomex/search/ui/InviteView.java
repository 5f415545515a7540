/*
 * Row view for one user in invite lists: avatar, highlighted name and description, and an
 * InviteTextView given a computed invite state. It either inflates its own layout or, through the
 * View constructor, binds to an existing row, in which case the click listener sits on that row
 * rather than on this layout. setData must run before a click does anything.
 */
package com.bravomex.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.InviteTextView;
import com.bravomex.common.view.UserIconView;

public class InviteView extends RelativeLayout implements View.OnClickListener{
    private UserIconView mUserIcon;
    private TextView mTvName;
    private TextView mTvDesc;
    private UserModel mData;
    private Context mContext;
    private String questionId;
    private InviteTextView inviteStateView;

    public InviteView(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public InviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }

    public InviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    /**
     * Wraps an already inflated row: lookups and the click listener go to itemView, and this
     * RelativeLayout itself stays empty.
     */
    public InviteView(View itemView) {
        super(itemView.getContext());
        mContext = itemView.getContext();
        initViews(itemView);
    }

    private void inflateView() {
        View view = inflate(mContext, R.layout.invite_item_layout, this);
        initViews(view);
    }

    private void initViews(View view) {
        view.setOnClickListener(this);
        mUserIcon = ((UserIconView) view.findViewById(R.id.search_icon_view));
        mTvName = ((TextView) view.findViewById(R.id.tv_search_name));
        mTvDesc = ((TextView) view.findViewById(R.id.tv_search_desc));
        inviteStateView = (InviteTextView) view.findViewById(R.id.inivite_state);

    }


    /**
     * A null userModel leaves the previous contents on screen; otherwise a blank name or
     * description becomes empty text so no older value remains in a reused row.
     */
    public void setData(UserModel userModel, String questionId) {
        mData = userModel;
        this.questionId = questionId;
        if (mData != null) {
            mUserIcon.setData(mData, UserIconView.TYPE_COMMON);
            if (!TextUtils.isEmpty(mData.nickName)) {
                mTvName.setText(IDSStringUtil.buildHighlightText(mData.nickName));
            } else {
                mTvName.setText("");
            }
            if (!TextUtils.isEmpty(mData.description)) {
                mTvDesc.setText(IDSStringUtil.buildHighlightText(mData.description));
            } else {
                mTvDesc.setText("");
            }

            // inviteState is written into the UserModel itself: 4 for the logged-in user's own
            // entry, 3 when getStage() is zero or below, else 1 if not invited and 2 if invited;
            // checks run in that order, so the own-user case wins over stage.
            if (mData.getUserId().equals(UserManager.getUserId())){
                mData.inviteState = 4;
            } else if (mData.getStage() <= 0){
                mData.inviteState = 3;
            } else {
                if (!mData.isInvited()){
                    mData.inviteState = 1;
                } else {
                    mData.inviteState = 2;
                }
            }
            inviteStateView.setData(mData,questionId);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                // Any click on the row opens the personal card, but only when data is bound and
                // has a non-empty user id.
                if (mData != null && mData != null && !TextUtils.isEmpty(mData.getUserId())) {
                    SM2Act.openPersonalCard(mContext, mData.getUserId());
                }
                break;

        }
    }
}
