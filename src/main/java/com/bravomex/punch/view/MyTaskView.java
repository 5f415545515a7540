/*
 * Card for one entry in the user's own task list. setData fills the title, a punched or
 * not-punched label and a filtered background image from a PunchTaskModel, and a tap on the card
 * opens that task's plan page using the stored model.
 */
package com.bravomex.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.data.PunchTaskModel;
import com.bravomex.common.jump.SM2Act;

public class MyTaskView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private TextView mTitle;
    private TextView mIsJoinTxt;
    private ImageView mIsJoinImg;
    private WebImageView mBgView;

    /**
     * Last model passed to setData and read by onClick; it is null when setData got null.
     */
    private PunchTaskModel mPunchModel;

    public MyTaskView(Context context) {
        super(context);
        initViews(context);
    }

    public MyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.punch_my_list_item, this, true);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mIsJoinTxt = (TextView)findViewById(R.id.tv_isJoin);
        mIsJoinImg = (ImageView)findViewById(R.id.img_isJoin);
        mBgView = (WebImageView)findViewById(R.id.img_image);
        mBgView.setColorFilter(0x4D000000);

        setOnClickListener(this);
    }

    public void setData(PunchTaskModel model){
        // Stored before the null check, so setData(null) disables clicks but leaves the previous
        // texts and image on screen.
        mPunchModel = model;
        if(model != null){
            mTitle.setText(model.title);
            String punchText = getResources().getString(R.string.punch_item_is_punched);
            String notPunchText = getResources().getString(R.string.punch_item_is_not_punch);

            // isFinished 0 means not punched: the label reads the not-punched text and the image
            // is hidden. Any other value shows the punched text and the image.
            if (model.isFinished == 0) {
                mIsJoinImg.setVisibility(GONE);
                mIsJoinTxt.setText(notPunchText);
            } else {
                mIsJoinTxt.setText(punchText);
                mIsJoinImg.setVisibility(VISIBLE);
            }
            // Requested at the full screen width and a 130dp height, both in pixels.
            mBgView.setImageUrl(model.fullHeadImage, null, true
                    ,ScreenTools.getInstance().getScreenWidth()
                    ,ScreenTools.getInstance().dp2px(130));
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a non-null model is set.
        if(mPunchModel != null){
            SM2Act.openSinglePlan(mContext,mPunchModel.id);
        }
    }

}
