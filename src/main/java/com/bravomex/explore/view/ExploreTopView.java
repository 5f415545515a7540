/*
 * Header block of the explore page: an auto-scrolling banner, a hot-tag list and a row of shortcut
 * links. Each constructor stores the context and inflates the layout, sizing the banner to the
 * screen width. setData then shows or hides the banner and the tags from a BannerAndTagModel.
 * onClick sends each shortcut to its destination through SM2Act.
 */
package com.bravomex.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.scrollbanner.AutoScrollViewBanner;
import com.bravomex.explore.data.BannerAndTagModel;

/**
 * 探索首页顶部VIEW
 *
 */
public class ExploreTopView extends RelativeLayout implements View.OnClickListener {
    /**
     * This context is used by the banner click listener to route urls, in place of getContext().
     */
    private Context mContext;
    private AutoScrollViewBanner mBanner;
    private QaTagListView mTags;
    private TextView mNewQuestion;
    private TextView mRank;
    private TextView mTopic;
    private TextView mDaily;
    private TextView mMore;

    public ExploreTopView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public ExploreTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public ExploreTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.explore_top_view, this, true);

        mBanner = (AutoScrollViewBanner) findViewById(R.id.banner_view);
        int width = ScreenTools.getInstance().getScreenWidth();
        // The banner's height follows the screen width at a fixed ratio. On a 1080 px wide screen
        // it is (int)(1080 × 0.34666667) = 374 px, since the cast drops the fraction.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.34666667f));
        mBanner.setLayoutParams(layoutParams);
        // A tapped banner item is opened through its url.
        mBanner.setOnItemClickListener(new AutoScrollViewBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                SM2Act.toUri(mContext, url);
            }
        });

        mNewQuestion = (TextView) findViewById(R.id.new_qa_tv);
        mTopic = (TextView) findViewById(R.id.topic_tv);
        mDaily = (TextView) findViewById(R.id.daily_tv);

        mMore = (TextView) findViewById(R.id.explore_more_btn);

        mTags = (QaTagListView) findViewById(R.id.tag_list);

        mRank = (TextView) findViewById(R.id.rank_tv);

        // One listener, this view, serves all five shortcuts, and onClick tells them apart by view
        // id.
        mMore.setOnClickListener(this);
        mDaily.setOnClickListener(this);
        mTopic.setOnClickListener(this);
        mRank.setOnClickListener(this);
        mNewQuestion.setOnClickListener(this);
    }

    /**
     * A null model changes nothing. A null or empty list hides its section with GONE, so it takes
     * no space; a non-empty list shows the section and hands the list on.
     */
    public void setData(BannerAndTagModel bannerAndTagModel) {
        if (bannerAndTagModel != null) {
            if (bannerAndTagModel.bannerList != null && bannerAndTagModel.bannerList.size() > 0) {
                mBanner.setVisibility(VISIBLE);
                mBanner.initData(bannerAndTagModel.bannerList);
            } else {
                mBanner.setVisibility(GONE);
            }
            if(bannerAndTagModel.hotTags != null && bannerAndTagModel.hotTags.size() > 0){
                mTags.setVisibility(VISIBLE);
                mTags.setData(bannerAndTagModel.hotTags, QaTagListView.TYPE_EXPLORE_INDEX);
            }else{
                mTags.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked id against each shortcut in turn, and an id that matches none does
        // nothing. New questions call openDiscoverAllAsk with 1, tags open the tag list, and the
        // daily, topic and rank shortcuts go through fixed URI routes.
        int id = v.getId();
        if(id == mNewQuestion.getId()){
            SM2Act.openDiscoverAllAsk(getContext(), 1);
        }else if(id == mDaily.getId()){
            SM2Act.toUri(getContext(), "ids://dailylist");
        }else if(id == mTopic.getId()){
            SM2Act.toUri(getContext(), "ids://SuperQAList");
        }else if(id == mMore.getId()){
            SM2Act.openTagList(getContext());
        }else if(id == mRank.getId()){
            SM2Act.toUri(getContext(), "ids://rankinglist");
        }
    }

}
