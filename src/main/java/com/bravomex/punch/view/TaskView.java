/*
 * Card for one entry in the general task list. setData shows the title, a joined label and icon
 * when the user has joined, and a filtered background image from a PunchTaskModel; tapping the
 * card opens the task's plan page.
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

public class TaskView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private TextView mTitle;
    private TextView mIsJoinTxt;
    private ImageView mIsJoinImg;

    private WebImageView mBgView;

    /**
     * Set by every setData call, null included; onClick reads it.
     */
    private PunchTaskModel mPunchModel;

    public TaskView(Context context) {
        super(context);
        initViews(context);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.punch_list_item, this, true);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mIsJoinTxt = (TextView)findViewById(R.id.tv_isJoin);
        mIsJoinImg = (ImageView)findViewById(R.id.img_isJoin);
        mBgView = (WebImageView)findViewById(R.id.img_image);
        mBgView.setColorFilter(0x4D000000);

        setOnClickListener(this);
    }

    public void setData(PunchTaskModel model){
        // Stored before the null check, so setData(null) disables clicks while the old texts and
        // image remain.
        mPunchModel = model;
        if(model != null){
            mTitle.setText(model.title);
            // The label text is always the same; only its visibility carries the joined state.
            String joinText = getResources().getString(R.string.punch_item_is_join);
            mIsJoinTxt.setText(joinText);

            // isJoined 0 hides both the label and the icon; any other value shows both.
            if (model.isJoined == 0) {
                mIsJoinTxt.setVisibility(GONE);
                mIsJoinImg.setVisibility(GONE);
            } else {
                mIsJoinTxt.setVisibility(VISIBLE);
                mIsJoinImg.setVisibility(VISIBLE);
            }

            // Loaded at the full screen width and a 130dp height, both in pixels.
            mBgView.setImageUrl(model.fullHeadImage, null, true
                    ,ScreenTools.getInstance().getScreenWidth()
                    ,ScreenTools.getInstance().dp2px(130));
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before a non-null model is set do nothing.
        if(mPunchModel != null){
            SM2Act.openSinglePlan(mContext,mPunchModel.id);
        }
    }

}
