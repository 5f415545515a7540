/*
 * List row for a typed entry: a banner image, a title, a kind label and a divider line.
 * refreshDataUI binds a TypeEntityModel to the views and keeps it for the click handler, which
 * routes by the entry's type. The row listens for its own clicks.
 */
package com.bravomex.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.common.jump.SM2Act;

/**
 * 日报列表Item View
 */
public class DailyItemView extends RelativeLayout implements View.OnClickListener {
    protected TypeEntityModel data;
    protected int position;
    // views
    protected WebImageView img_image;
    protected TextView tv_title;
    protected TextView tv_flag;
    protected View view_line;

    public DailyItemView(Context context) {
        this(context, null);
    }
    public DailyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the row layout into this view itself, so the row is the layout's parent. It spans
     * the parent's width and wraps its content height.
     */
    private void init() {
        inflate(getContext(), R.layout.daily_list_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.btn_selector_white);

        img_image = (WebImageView) findViewById(R.id.img_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_flag = (TextView) findViewById(R.id.tv_flag);
        view_line = findViewById(R.id.view_line);

        setOnClickListener(this);
    }

    /**
     * d is stored even when it is null. A null d leaves the views showing the previous entry and
     * turns clicks into no-ops. position is only kept, not shown.
     */
    public void refreshDataUI(int position, int itemIndex, TypeEntityModel d) {
        this.data = d;
        this.position = position;
        if (data != null) {
            img_image.setImageUrl(data.getBannerImage());
            img_image.setAspectRatio(690, 345);
            // For any type other than 1, 3 or 4, the flag is left empty.
            tv_title.setText(d.title);
            // type 1: topic, 3: daily, 4: rank
            if(d.type == 1){
                tv_flag.setText(R.string.topic_list_title);
            }else if(d.type == 3){
                tv_flag.setText(R.string.daily_list_flag);
            }else if(d.type == 4){
                tv_flag.setText(R.string.rank_list_title);
            }else{
                tv_flag.setText("");
            }
        }
    }

    /**
     * GONE takes the divider out of layout entirely rather than leaving an empty gap.
     */
    public void hideLineView() {
        view_line.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        if (data != null && v == this) {
            if(data.type == 1){
                SM2Act.openTopicWeb(getContext(), data.entityId);
            }else if(data.type == 3){
                SM2Act.toUri(getContext(), data.jumpUrl);
            }else if(data.type == 4){
                SM2Act.toUri(getContext(), data.jumpUrl);
            }
        }
    }
}
