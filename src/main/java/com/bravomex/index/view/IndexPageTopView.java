/*
 * Builds the header in code as a vertical stack: an auto-scrolling banner, an IndexEventView for
 * the activity entry, and a thin divider. The banner is as wide as the screen and half as tall,
 * and tapping an item opens its link through SM2Act.toUri. setData shows or hides the banner and
 * event view depending on whether the data has banner images and an activity entry. The divider
 * always stays visible.
 */
package com.bravomex.index.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.scrollbanner.AutoScrollViewBanner;
import com.bravomex.index.data.model.IndexBannerModel;

public class IndexPageTopView extends LinearLayout {

    private AutoScrollViewBanner mBanner;
    private IndexEventView mEventView;
    private Context mContext;

    public IndexPageTopView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public IndexPageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public IndexPageTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        int screenWidth = ScreenTools.getInstance().getScreenWidth();
        mBanner = new AutoScrollViewBanner(mContext);
        // Height is half the screen width, truncated: a 1080 px screen gives a 1080 by 540 banner.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5f));
        mBanner.setLayoutParams(lp);
        mBanner.setOnItemClickListener(new AutoScrollViewBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String link) {
                // The tapped item's link goes straight to SM2Act.toUri; pos is not used.
                SM2Act.toUri(mContext, link);
            }
        });
        addView(mBanner);

        mEventView = new IndexEventView(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mEventView.setLayoutParams(lp1);
        addView(mEventView);

        // thin divider below the event view
        TextView line = new TextView(mContext);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        // The divider is half a dp tall, converted to pixels by ScreenTools.
        LinearLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenTools.getInstance().dp2px(0.5f));
        line.setLayoutParams(lp2);
        addView(line);

    }

    public void setData(IndexBannerModel data) {
        // A null model leaves both children exactly as they were.
        if (data != null) {
            // A null or empty banner list sets the banner to GONE, so it takes no space.
            if (data.bannerList != null && data.bannerList.size() > 0) {
                mBanner.setVisibility(VISIBLE);
                mBanner.initData(data.bannerList);

            } else {
                mBanner.setVisibility(GONE);
            }
            // Because the event view is only passed data that has an entry, it always fills its
            // texts here. With no entry it becomes GONE rather than INVISIBLE.
            if (data.activityEntry != null) {
                mEventView.setVisibility(VISIBLE);
                mEventView.setData(data);
            } else {
                mEventView.setVisibility(GONE);
            }
        }
    }

}
