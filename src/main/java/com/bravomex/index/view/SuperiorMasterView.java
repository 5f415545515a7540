/*
 * A fixed-size card for a horizontal RecyclerView that shows either one user (avatar, nickname,
 * follow button) or, in more mode, only a more button. setData picks the mode and stores the user
 * only in normal mode. onClick then reads that stored user to open the personal card, or opens the
 * hot-user list from the more button.
 */
package com.bravomex.index.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.UserIconView;

public class SuperiorMasterView extends RelativeLayout implements View.OnClickListener {
    public static final int TYPE_NORMAL_DATA = 0;
    public static final int TYPE_MORE_DATA = 1;

    private Context mContext;
    private UserIconView mHeadView;
    private TextView mUserName;
    private TextView mMoreInfo;
    private FollowView mFollowView;
    private UserModel mData;
    private RelativeLayout mUserContent;

    public SuperiorMasterView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SuperiorMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SuperiorMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.index_fav_superior_master_view, this, true);

        // The card is 105 x 156 dp, and its params are typed as RecyclerView.LayoutParams to match
        // a RecyclerView parent.
        int width = ScreenTools.getInstance().dp2px(105);
        int height = ScreenTools.getInstance().dp2px(156);
        setLayoutParams(new RecyclerView.LayoutParams(width,height));
        setBackgroundResource(R.drawable.shape_index_fav_view_bg);
        mHeadView = (UserIconView) findViewById(R.id.user_icon);
        mUserName = (TextView) findViewById(R.id.user_name);
        mFollowView = (FollowView) findViewById(R.id.fav_btn);
        mMoreInfo = (TextView) findViewById(R.id.more_btn);
        mUserContent = (RelativeLayout) findViewById(R.id.user_content);

        mUserContent.setOnClickListener(this);
        mMoreInfo.setOnClickListener(this);
        mFollowView.setOnClickListener(this);
    }

    /**
     * A null user is ignored in both modes, so even the more card needs a non-null user. More mode
     * leaves mData from any earlier bind untouched, and an unknown type changes nothing.
     */
    public void setData(UserModel user, int type) {
        if (user != null) {
            if (type == TYPE_NORMAL_DATA) {
                mData = user;
                mUserContent.setVisibility(VISIBLE);
                mMoreInfo.setVisibility(GONE);
                mHeadView.setData(user,UserIconView.TYPE_INDEX_FAV_SUPERIOR);
                mUserName.setText(user.nickName);
                mFollowView.setData(user,FollowView.TYPE_DEFAULT);
            } else if (type == TYPE_MORE_DATA) {
                mUserContent.setVisibility(GONE);
                mMoreInfo.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are filtered out first; a user-content tap before any normal-mode bind
        // does nothing because mData is still null.
        if (!ViewUtils.isFastDoubleClick()) {
            if (v.getId() == mMoreInfo.getId()) {
                SM2Act.openHotUser(mContext);
            }else if(v.getId() == mUserContent.getId() && mData != null){
                SM2Act.openPersonalCard(mContext,mData.userId);
            }
        }
    }
}
