/*
 * Shows the activity entry from the banner data as an inflated row with a type label, title and
 * subtitle. setData fills the texts and stores the entry's link; tapping the content area opens
 * that link through SM2Act.toUri. If the data or its entry is missing, only the separator line is
 * hidden. Each constructor inflates the layout straight away.
 */
package com.bravomex.index.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.index.data.model.IndexBannerModel;

public class IndexEventView extends RelativeLayout implements View.OnClickListener {

    private TextView mTips;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mLine;
    private RelativeLayout mContent;
    /**
     * Kept for inflating the layout and for opening the link on click.
     */
    private Context mContext;
    /**
     * Link from the last setData call that had an entry; a later call without an entry keeps it.
     */
    private String mUrl;

    public IndexEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    public IndexEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }


    public IndexEventView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.index_detail_event_view_item, this);

        mTips = (TextView) findViewById(R.id.event_tips);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        mLine = (TextView) findViewById(R.id.line);
        mContent = (RelativeLayout) findViewById(R.id.content);
        mContent.setOnClickListener(this);
    }

    public void setData(IndexBannerModel data) {
        // With no data or entry, the line turns INVISIBLE and keeps its space, while the texts and
        // mUrl keep their earlier values.
        if (data!=null&&data.activityEntry != null) {
            mLine.setVisibility(VISIBLE);
            mTips.setText(data.activityEntry.activityType);
            mUrl = data.activityEntry.shortUrl;
            mTitle.setText(data.activityEntry.title);
            mSubTitle.setText(data.activityEntry.secondTitle);
        } else {
            mLine.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the tap do nothing.
        if (v.getId() == mContent.getId() && !TextUtils.isEmpty(mUrl)) {
            SM2Act.toUri(mContext, mUrl);
        }
    }
}
