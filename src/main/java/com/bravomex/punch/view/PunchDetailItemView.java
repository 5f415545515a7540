/*
 * Row for one entry on the mission detail list, built from a PunchDetailTrend. It shows the author
 * name and round avatar, the formatted time, text content clamped to five lines with a more label,
 * and an image grid. Taps on the avatar or name open the author's card; a tap elsewhere on the row
 * opens the linked experience post.
 */
package com.bravomex.punch.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AtTextView;
import com.bravomex.punch.data.PunchDetailTrend;

public class PunchDetailItemView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private TextView mTime;
    private TextView mName;
    private AtTextView mContent;
    private WebImageView mHeadView;

    private PunchNineGridLayout mGridView;
    private TextView mViewMore;

    private PunchDetailTrend mData;
    /**
     * Full line count of the current content, measured before the five-line clamp; 0 when the
     * content is null.
     */
    private int mContentLineNum;

    public PunchDetailItemView(Context context) {
        super(context);
        initViews(context);
    }

    public PunchDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PunchDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.punch_detail_list_item, this, true);

        setBackgroundColor(Color.WHITE);

        mTime = (TextView) findViewById(R.id.time);
        mName = (TextView) findViewById(R.id.head_info);
        mContent = (AtTextView) findViewById(R.id.content);
        mHeadView = (WebImageView) findViewById(R.id.head_img);
        mGridView = (PunchNineGridLayout) findViewById(R.id.nine_grid_view);
        mViewMore = (TextView)findViewById(R.id.content_more);

        setOnClickListener(this);
        mName.setOnClickListener(this);
        mHeadView.setOnClickListener(this);

    }

    public void setData(PunchDetailTrend data) {
        // Null data is ignored, so the row keeps showing and acting on the previous entry.
        if (data != null) {
            mData = data;

            if (mData.userData != null) {
                mName.setText(data.userData.getUserName());
                int size = ScreenTools.getInstance().dp2px(25);
                mHeadView.setDefaultResId(R.drawable.default_head);
                mHeadView.setCircleImageUrl(data.userData.getHeadUrl(), null, true, size, size);
                mHeadView.setVisibility(VISIBLE);
            } else {
                mName.setText("");
                mHeadView.setVisibility(INVISIBLE);
            }

            mTime.setText(Utils.formatTime(data.time));

            updateContent(data.content);

            // The grid is reset to collapsed before the new URL list is applied.
            mGridView.setIsShowAll(false);
            mGridView.setUrlList(data.images);

        }
    }

    private void updateContent(String content) {
        if (content != null) {
            // Removes the earlier five-line clamp before measuring, so the count below covers the
            // whole text.
            mContent.setMaxLines(Integer.MAX_VALUE);
            mContent.setAtData(mData.content);

            // Measured by hand so the text has a layout at the new width before getLineCount is
            // read. A TextView with no layout yet reports 0 lines.
            measureCommentContent();
            mContentLineNum = mContent.getLineCount();


            // Example: 7 lines shows the more label and clamps the text to 5; exactly 5 lines
            // hides the label.
            if (mContentLineNum > 5) {
                mViewMore.setVisibility(VISIBLE);
                mContent.setMaxLines(5);
            } else {
                mViewMore.setVisibility(GONE);
            }
        } else {
            mContent.setMaxLines(Integer.MAX_VALUE);
            mContent.setText("");
            mContentLineNum = 0;
            mViewMore.setVisibility(GONE);
        }
    }

    private void measureCommentContent() {

        // Width is the screen width minus 75dp, taken as exact; height is unbounded so every line
        // is laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenTools.getInstance().getScreenWidth() - ScreenTools.getInstance(mContext).dp2px(75), View.MeasureSpec.EXACTLY);

        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        mContent.measure(widthSpec, heightSpec);
    }

    @Override
    public void onClick(View view) {
        // Avatar and name share this branch; it does nothing when the entry has no user.
        if(view.getId() == mHeadView.getId() || view.getId() == mName.getId())   {
            if(mData != null){
                if(mData.userData != null){
                    SM2Act.openPersonalCard(mContext, mData.userData.userId);
                }
            }
        } else if(view.getId() == this.getId()){
            if(mData != null){
                // An experienceId of "0" gets no click action; equals is called on experienceId,
                // so it must be non-null here.
                if(!mData.experienceId.equals("0")){
                    SM2Act.openExperienceDetail(mContext, mData.experienceId);
                }
            }
        }
    }
}
