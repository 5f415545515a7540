/*
 * Header of the mission detail screen, filled from a PunchTaskModel: join count, description, a
 * fixed background image, a punch tag and a join link. The tag's selected state marks a punched
 * mission. Tapping an unselected tag sends a logged-out user to login, or else selects the tag
 * locally and posts an "action_punch" Intent on the OttoEvent bus. The join link opens the
 * publish-experience page for the mission.
 */
package com.bravomex.punch.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.data.PunchTaskModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;

public class PunchDetailTopView extends RelativeLayout implements View.OnClickListener {

    private TextView mCountView;
    private TextView mTitleView;
    private TextView mJoinView;
    private WebImageView webImageView;
    private ImageView mTagView;

    private Context mContext;

    /**
     * Model from the last non-null setData; the join link does nothing while it is null.
     */
    private PunchTaskModel mData;

    public PunchDetailTopView(Context context) {
        super(context);
        initViews(context);
    }

    public PunchDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PunchDetailTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.punch_detail_top, this, true);

        mCountView = (TextView) findViewById(R.id.tv_join_count);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mJoinView = (TextView) findViewById(R.id.tv_join);

        webImageView = (WebImageView) findViewById(R.id.img_image);
        mTagView = (ImageView) findViewById(R.id.tv_flag);

        mTagView.setOnClickListener(this);
        mJoinView.setOnClickListener(this);

        mContext = context;
    }

    public void setData(PunchTaskModel data) {
        if (data != null) {

            mData = data;

            // Not punched: the tag is unselected and the join link hidden. Punched: the tag is
            // selected, and the link shows only when isPublished is 0.
            if (data.isFinished == 0) {
                mTagView.setSelected(false);
                mJoinView.setVisibility(INVISIBLE);
            } else {
                mTagView.setSelected(true);
                if(data.isPublished == 0){
                    //打卡成功，但没发经验贴(is)
                    mJoinView.setVisibility(VISIBLE);
                }else{
                    //发过经验贴(not)
                    mJoinView.setVisibility(INVISIBLE);
                }
            }

            String format = getResources().getString(R.string.punch_join_count);
            // joinNum is substituted into the localized punch_join_count format string.
            mCountView.setText(String.format(format, data.joinNum));

            mTitleView.setText(data.description);
            webImageView.setImageResource(R.drawable.single_plan_header_bg);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == mTagView.getId()){
            // A selected tag ignores taps, so the punch event is posted at most once until setData
            // clears the selection.
            if(!mTagView.isSelected()){
                if (!UserManager.isLogin()) {
                    SM2Act.toLogin(mContext);
                } else {
                    // The UI is updated before any reply arrives; a later setData resets it from
                    // the model.
                    mTagView.setSelected(true);
                    mJoinView.setVisibility(VISIBLE);
                    Intent intent = new Intent("action_punch");
                    OttoEvent.getBus().post(intent);
                }
            }
        } else if(view.getId() == mJoinView.getId()){
            if(mData != null){
                // mContext is cast to Activity, so this view must be created with an Activity
                // context.
                SM2Act.openPublishExpForMission((Activity) mContext, mData.id,2);
            }
        }
    }
}
