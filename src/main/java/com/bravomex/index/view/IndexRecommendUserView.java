/*
 * Card for one recommended user, sized as a 160 dp RecyclerView item. It shows the avatar, name,
 * description, a follow button and a row of thumbnails from the user's newestFeed. Taps on the
 * avatar, name or description open the user's personal card through onClick. Each thumbnail opens
 * its answer detail, using the id stored in the view's tag.
 */
package com.bravomex.index.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.UserIconView;

public class IndexRecommendUserView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private UserIconView mIconView;
    private TextView mUserName;
    private TextView mUserDesc;
    private FollowView mFollowBtn;
    private LinearLayout mUserImgll;
    private RelativeLayout mUserContentRl;
    private ScreenTools mTools;
    /**
     * Last model passed to setData; onClick reads its userId.
     */
    private UserModel mData;

    public IndexRecommendUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public IndexRecommendUserView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public IndexRecommendUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.index_fav_recommend_user_item, this, true);
        setBackgroundColor(Color.parseColor("#ffffff"));
        int height = ScreenTools.getInstance().dp2px(160);
        // RecyclerView.LayoutParams are set so the card can be used directly as a list item at a
        // fixed 160 dp height.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        mIconView = (UserIconView) findViewById(R.id.user_icon);
        mUserDesc = (TextView) findViewById(R.id.user_desc);
        mFollowBtn = (FollowView) findViewById(R.id.fav_btn);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserImgll = (LinearLayout) findViewById(R.id.user_answer_img);
        mUserContentRl = (RelativeLayout) findViewById(R.id.user_content);

        mIconView.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mUserDesc.setOnClickListener(this);
        mTools = ScreenTools.getInstance();
    }

    /**
     * model must not be null, since its fields are read directly; call again to rebind a recycled
     * card.
     */
    public void setData(UserModel model) {
        this.mData = model;
        mIconView.setData(mData, UserIconView.TYPE_INDEX_FAV_NOMAL_USER);
        mUserName.setText(mData.nickName);
        mUserDesc.setText(mData.description);
        mFollowBtn.setData(model, FollowView.TYPE_DEFAULT);
        if (mData.newestFeed != null && mData.newestFeed.size() > 0) {
            mUserContentRl.setVisibility(VISIBLE);
            // Clearing first stops thumbnails from an earlier binding from piling up when the card
            // is reused.
            mUserImgll.removeAllViews();
            // four square thumbnails per row between the side paddings
            int contentImgWidth = (mTools.getScreenWidth() - mTools.dp2px(20) * 2 - mTools.dp2px(5) * 3) / 4;
            for (int i = 0; i <= mData.newestFeed.size() - 1; i++) {
                WebImageView imageView = new WebImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentImgWidth, contentImgWidth);
                // Every image except the one at the last index gets a 5 dp gap on its right, so
                // the row ends flush.
                if (i < mData.newestFeed.size() - 1) {
                    params.setMargins(0, 0, mTools.dp2px(5), 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }

                imageView.setLayoutParams(params);
                // Null entries are skipped and add no image, though the margin is still chosen by
                // the entry's index in the full list.
                if (mData.newestFeed.get(i) != null) {
                    imageView.setImageUrl(mData.newestFeed.get(i).getImageUrl());
                    // The id is kept in the tag, and the click handler reads it back as a String
                    // to open the answer detail.
                    imageView.setTag(mData.newestFeed.get(i).id);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = (String) v.getTag();
                            SM2Act.openAnswerDetailById(mContext, id, "");
                        }
                    });
                    mUserImgll.addView(imageView);
                }
            }
        } else {
            mUserContentRl.setVisibility(GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // The null check covers taps before setData; the follow button is not wired to this
        // listener.
        if (mData != null && (v.getId() == mUserDesc.getId()
                || v.getId() == mUserName.getId()
                || v.getId() == mIconView.getId()
                )) {
            SM2Act.openPersonalCard(mContext, mData.userId);
        }
    }
}
