/*
 * A round user avatar with a vip badge and a king badge, sized and decorated by a page type
 * constant. setData stores the user and type and calls setType, which sizes the view and sets
 * badge visibility. It then loads the avatar and, for most types, shows or hides the vip badge by
 * the user's stage. Because setType edits this view's existing layout params, sizing only happens
 * once the view has params, such as after it is added to a parent.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.common.R;
import com.bravomex.common.data.ibean.IUserBean;

public class UserIconView extends RelativeLayout {

    public static final int TYPE_INDEX = 0;
    /**
     * 发现页
     */
    public static final int TYPE_EXPLORE = 1;
    /**
     * 问题页
     */
    public static final int TYPE_QUESTION = 2;
    /**
     * 回答页
     */
    public static final int TYPE_ANSWER = 3;
    /**
     * 分享详情页评论
     */
    public static final int TYPE_COMMENT = 4;
    /**
     * 消息页
     */
    public static final int TYPE_COMMENT_MSG = 5;
    /**
     * 消息页@
     */
    public static final int TYPE_AT_MSG = 6;
    /**
     * 首页达人推荐
     */
    public static final int TYPE_INDEX_FAV_SUPERIOR = 7;
    /**
     * 首页可能感兴趣的人
     */
    public static final int TYPE_INDEX_FAV_NOMAL_USER = 8;
    /**
     * 别人的主页
     */
    public static final int TYPE_PERSON_PAGE_USER = 9;
    /**
     * @成员选择页
     */
    public static final int TYPE_AT_CHOOSE_USER = 10;
    /**
     * 关注成员列表页
     */
    public static final int TYPE_FOLLOW = 11;
    /*
     *通用
     */
    public static final int TYPE_COMMON = 12;


    /**
     * -1 matches no type constant, so setType treats it as the default small size.
     */
    private int mType = -1;
    private WebImageView mHeadView;
    private IUserBean mUserModel;
    private ScreenTools mTools;
    private ImageView mVipView;
    private ImageView mkingView;

    public UserIconView(Context context) {
        super(context);
        initViews();

    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public UserIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the avatar and both badges are found among its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.user_icon_view, this);
        mVipView = (ImageView) findViewById(R.id.vip_view);
        mkingView = (ImageView) findViewById(R.id.king_view);
        mHeadView = (WebImageView) findViewById(R.id.icon_view);
        mTools = ScreenTools.getInstance();
    }

    public void setData(IUserBean userBean, int type) {
        mType = type;
        mUserModel = userBean;
        setType();
        // A null user leaves the avatar and badges as setType left them.
        if (mHeadView != null && mUserModel != null) {
            mHeadView.setCircleImageUrl(mUserModel.getHeadUrl());
            // TYPE_INDEX is the only constant missing from this list, so the index type keeps both
            // badges from setType whatever the stage. An unknown type also skips this check and
            // keeps the vip badge hidden.
            if (mType == TYPE_QUESTION || mType == TYPE_ANSWER || mType == TYPE_COMMENT || mType == TYPE_COMMENT_MSG ||
                    mType == TYPE_AT_MSG || mType == TYPE_INDEX_FAV_SUPERIOR || mType == TYPE_INDEX_FAV_NOMAL_USER ||
                    mType == TYPE_PERSON_PAGE_USER || mType == TYPE_AT_CHOOSE_USER || mType == TYPE_FOLLOW ||
                    mType == TYPE_COMMON || mType == TYPE_EXPLORE) {
                // This overrides setType. For example, TYPE_PERSON_PAGE_USER shows the vip badge
                // in setType, but a stage of 0 hides it again here.
                if (mUserModel.getStage() > 0) {
                    mVipView.setVisibility(VISIBLE);
                } else {
                    mVipView.setVisibility(GONE);
                }
            }
        }
    }

    private void setType() {
        // With null params no size or badge changes are made, so the badges keep the visibility
        // set in the layout.
        MarginLayoutParams mParams = (MarginLayoutParams) getLayoutParams();
        if (mParams != null) {
            // Index avatars get a 55 dp outer size and show both badges; the avatar view's own
            // params are not changed.
            if (mType == TYPE_INDEX) {
                mParams.width = mTools.dp2px(55);
                mParams.height = mTools.dp2px(55);
                mkingView.setVisibility(View.VISIBLE);
                mVipView.setVisibility(View.VISIBLE);
            } else if (mType == TYPE_INDEX_FAV_SUPERIOR) {
                // The superior recommendation type resizes both this view and the avatar to 60 dp
                // and gives the vip badge 5 dp bottom and right margins.
                int size = mTools.dp2px(60);
                mHeadView.getLayoutParams().height = size;
                mHeadView.getLayoutParams().width = size;
                mParams.width = size;
                mParams.height = size;
                LayoutParams mVipParams = (LayoutParams) mVipView.getLayoutParams();
                mVipParams.bottomMargin = mTools.dp2px(5);
                mVipParams.rightMargin = mTools.dp2px(5);
                mkingView.setVisibility(View.GONE);
                mVipView.setVisibility(View.VISIBLE);
            } else if (mType == TYPE_PERSON_PAGE_USER) {
                // The person page makes the view and avatar 70 dp square and gives the vip badge a
                // 15 dp square size with 5 dp bottom and right margins. Each computed width is
                // reused for the matching height and margin.
                mParams.width = mTools.dp2px(70f);
                mParams.height = mParams.width;
                mHeadView.getLayoutParams().width = mParams.width;
                mHeadView.getLayoutParams().height = mParams.width;
                LayoutParams mVipParams = (LayoutParams) mVipView.getLayoutParams();
                mVipParams.width = mTools.dp2px(15f);
                mVipParams.height = mVipParams.width;
                mVipParams.bottomMargin = mTools.dp2px(5f);
                mVipParams.rightMargin = mVipParams.bottomMargin;
                mkingView.setVisibility(View.GONE);
                mVipView.setVisibility(View.VISIBLE);
            } else {
                // Every other type, including -1, gets a 30 dp outer size with both badges hidden,
                // and the avatar's own params stay unchanged.
                mParams.width = mTools.dp2px(30);
                mParams.height = mTools.dp2px(30);
                mkingView.setVisibility(View.GONE);
                mVipView.setVisibility(View.GONE);
            }
        }
    }
}
