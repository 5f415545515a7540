/*
 * Shows one favorited topic as a row with its banner, title, question, answer and comment counts
 * and a badge for fresh content, and opens the topic page when the row is tapped. Each constructor
 * goes through initViews, which inflates the layout into this view. setData fills the row, and
 * taps are ignored until it has run.
 */
package com.bravomex.person.minecollection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.SuperTopicModel;
import com.bravomex.common.jump.SM2Act;

public class CollectionTopicView extends RelativeLayout implements View.OnClickListener {
    private TextView mAddInfo;
    private WebImageView mImage;
    private TextView mTitle;
    private TextView mInfo;
    private SuperTopicModel mData;
    private Context mContext;

    public CollectionTopicView(Context context) {
        super(context);
        initViews(context);
    }

    public CollectionTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollectionTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * The row is the only view given a click listener, so onClick only has to handle taps whose id
     * matches this view.
     */
    public void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.my_collection_topic_item, this, true);
        setBackgroundResource(R.drawable.btn_selector_white);
        mAddInfo = (TextView) findViewById(R.id.tv_new_info);
        mImage = (WebImageView) findViewById(R.id.img_image);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mInfo = (TextView) findViewById(R.id.tv_qac_info);
        setOnClickListener(this);
    }

    public void setData(SuperTopicModel data) {
        if (data != null) {
            mData = data;
            mTitle.setText(mData.topicTitle);
            // The banner URL is passed as it is, with no check for an empty value.
            mImage.setImageUrl(mData.bannerImage);
            mInfo.setText(mContext.getString(R.string.my_collection_topic_info, Utils.formatCount(mData
                    .questionCount), Utils.formatCount(mData.answerCount), Utils.formatCount(mData.commentCount)));

            // The badge text picks one of three strings: when both counts are positive it uses the
            // combined one, otherwise the one count that is positive, and with neither it hides
            // the badge. For example, freshQuestion 2 with freshAnswer 0 shows the question-only
            // string with the formatted 2.
            if (data.freshAnswer > 0 && data.freshQuestion > 0) {
                mAddInfo.setVisibility(VISIBLE);
                mAddInfo.setText(mContext.getString(R.string
                        .my_collection_new_add_question_and_answer, Utils.formatCount(data.freshQuestion),
                        Utils.formatCount(data.freshAnswer)));
            } else if (data.freshQuestion > 0) {
                mAddInfo.setVisibility(VISIBLE);
                mAddInfo.setText(mContext.getString(R.string
                        .my_collection_new_add_question, Utils.formatCount(data.freshQuestion)));
            } else if (data.freshAnswer > 0) {
                mAddInfo.setVisibility(VISIBLE);
                mAddInfo.setText(mContext.getString(R.string
                        .my_collection_new_add_answer, Utils.formatCount(data.freshAnswer)));
            } else {
                mAddInfo.setVisibility(GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // mData stays null until setData runs, so taps made before then do nothing.
        if (v.getId() == getId() && mData != null && mContext != null) {
            SM2Act.openTopicWeb(mContext, mData.topicId);
        }
    }
}
