/*
 * Renders one system feed entry (daily, topic or ranking, chosen by feedType 7, 8 or 13) as a list
 * row with a colored source line, an optional hot flag, an optional hide button and a
 * DailyItemView body. setPageType records which page hosts the row and must come before setData,
 * because setData reads it to decide the top divider and the hide button. setData keeps the
 * FavItem in mData, which conversionData and onClick later read. Hide clicks go to the registered
 * HideHotFeedListener, and source clicks open the list page for the item's feed type.
 */
package com.bravomex.index.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.common.data.SystemFeedModel;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.explore.view.DailyItemView;

public class IndexSystemFeedItemView extends RelativeLayout implements View.OnClickListener{
    private Context mContext;
    private TextView mSourceView;
    private ImageView mHideView;
    private DailyItemView mDailyView;
    private HideHotFeedListener mListener;
    private View mLineTop;
    private FavItem mData;
    private RelativeLayout mHotRl ;
    /**
     * Derived in setData from mData.type; controls the hot flag's visibility and the source line's
     * top margin.
     */
    private boolean mIsHotItem;
    /**
     * Host page, one of the TYPE_ constants below; stays TYPE_DEFAULT until setPageType is called.
     */
    private int mItemFrom = 0;
    public static final int TYPE_EXPLORE = 2;
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TAG_DETAIL = 3;

    public IndexSystemFeedItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public IndexSystemFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public IndexSystemFeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.index_system_feed_view, this);
        setBackgroundColor(0xFFFFFFFF);
        mSourceView = (TextView) findViewById(R.id.source);
        mHideView = (ImageView) findViewById(R.id.hide_img);
        mDailyView = (DailyItemView) findViewById(R.id.target);
        mHotRl = (RelativeLayout)findViewById(R.id.hot_flag_rl);
        mLineTop = findViewById(R.id.view_line_top);

        mHideView.setOnClickListener(this);
        mSourceView.setOnClickListener(this);
    }

    /**
     * The top divider shows only on the row at position 0, and never on explore or tag detail
     * pages.
     */
    private void setTopView(int position) {
        if (mItemFrom == TYPE_EXPLORE || mItemFrom == TYPE_TAG_DETAIL) {
            mLineTop.setVisibility(GONE);
        } else {
            if (position == 0) {
                mLineTop.setVisibility(VISIBLE);
            } else {
                mLineTop.setVisibility(GONE);
            }
        }
    }

    /**
     * @param pos 列表显示位置 不同位置字体、间距正常显示
     * @param item
     */
    public void setData(FavItem item, int pos) {
        if(item!=null){
            mData = item;
            // type 3 marks a hot item
            if(mData.type == 3){
                mIsHotItem = true;
            }else {
                mIsHotItem = false;
            }
            setTopView(pos);
            // Edits the source line's existing layout params in place: a hot item shows the flag
            // and gets a -20dp top margin, shifting the source text upward, while any other item
            // hides the flag and gets 20dp.
            RelativeLayout.LayoutParams params = (LayoutParams) mSourceView.getLayoutParams();
            if(mIsHotItem){
                mHotRl.setVisibility(VISIBLE);
                params.topMargin = ScreenTools.getInstance().dp2px(-20);
            }else {
                mHotRl.setVisibility(GONE);
                params.topMargin = ScreenTools.getInstance().dp2px(20);
            }

            // The hide button appears only on the index page; a page type outside the four
            // constants leaves its visibility as it was.
            if (mItemFrom == TYPE_EXPLORE || mItemFrom == TYPE_TAG_DETAIL || mItemFrom == TYPE_DEFAULT) {//探索页面隐藏
                mHideView.setVisibility(GONE);
            } else if (mItemFrom == TYPE_INDEX) {
                mHideView.setVisibility(VISIBLE);
            }

            setSourceContent(item.feedType);
            setTargetContent(pos);
        }
    }


    public void setPageType(int fromPage) {
        mItemFrom = fromPage;
    }

    private void setSourceContent(int feedType) {
        String info = mContext.getString(R.string.index_system_source_info);
        // The label is the shared source prefix, two spaces and a per-type suffix; unrecognised
        // feed types return before setText, so the view keeps whatever text it showed before.
        String content = "";
        if (feedType == 7) {
            content = info + "  " + mContext.getString(R.string.index_system_feed_daily);
        } else if (feedType == 8) {
            content = info + "  " + mContext.getString(R.string.index_system_feed_topic);
        } else if (feedType == 13) {//排行榜
            content = info + "  " + mContext.getString(R.string.index_system_feed_rank);
        } else {
            return;
        }

        SpannableStringBuilder sourceBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan tipColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#8390A9"));
        // The prefix is gray #666666 and everything after it, the two spaces included, is #8390A9;
        // a 4-char prefix with a 2-char suffix gives spans 0-4 and 4-8.
        sourceBuilder.setSpan(tipColorSpan, 0, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sourceBuilder.setSpan(contentColorSpan, info.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSourceView.setText(sourceBuilder);

    }

    private void setTargetContent(int pos) {
        // The body is rebuilt from a fresh model on each bind, and its divider is hidden after the
        // refresh.
        mDailyView.refreshDataUI(pos, 0, conversionData());
        mDailyView.hideLineView();
    }


    /**
     * Returns null only when no item has been set; with a null target the model stays empty, and a
     * non-null target must be a SystemFeedModel for the cast. Title and time are copied for every
     * feed type. Types 7, 8 and 13 also set entityId, a model type of 3, 1 or 4, the banner and
     * the jump URL. Ranking items use shareUrl as the jump URL and take the banner from imageInfo
     * only when it exists.
     */
    private TypeEntityModel conversionData() {
        TypeEntityModel model = null;
        if (mData != null) {
            model = new TypeEntityModel();
            if (mData.target != null) {
                SystemFeedModel dataModel = (SystemFeedModel) mData.target;
                model.title = dataModel.title;
                model.time = dataModel.time;
                if (mData.feedType == 7) {//daily
                    model.entityId = dataModel.dailyId;
                    model.type = 3;
                    model.bannerImage = dataModel.image;
                    model.jumpUrl = dataModel.jumpUrl;
                } else if (mData.feedType == 8) { // 问答
                    model.entityId = dataModel.topicId;
                    model.type = 1;
                    model.bannerImage = dataModel.image;
                    model.jumpUrl = dataModel.jumpUrl;
                }else if(mData.feedType == 13){//排行榜
                    model.entityId = dataModel.rankId;
                    model.type = 4;
                    model.jumpUrl = dataModel.shareUrl;
                    if(dataModel.imageInfo != null){
                        model.bannerImage = dataModel.imageInfo.image;
                    }
                }

            }
        }
        return model;
    }


    public void setHideHotFeedListener(HideHotFeedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hide clicks are dropped while no listener is registered; source clicks for other feed
        // types, or before any setData, do nothing.
        if (id == mHideView.getId()) {
            if (mListener != null) {
                mListener.onHideViewClick();
            }
        } else if (id == mSourceView.getId()) {
            if (mData != null) {
                if (mData.feedType == 7) {//daily
                    SM2Act.toUri(getContext(), "ids://dailylist");
                } else if (mData.feedType == 8) { // 问答
                    SM2Act.toUri(getContext(), "ids://SuperQAList");
                } else if (mData.feedType == 13) {//排行榜
                    SM2Act.toUri(getContext(), "ids://rankinglist");
                }
            }
        }
    }

}
