/*
 * List row for a live entry: a banner image, a title, a duration line and a status icon.
 * refreshDataUI binds a TypeEntityModel to these views and keeps it. A click on the row opens the
 * entry's jumpUrl.
 */
package com.bravomex.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.common.jump.SM2Act;

/**
 * 精彩直播列表Item View
 */
public class LiveItemView extends RelativeLayout implements View.OnClickListener {
    protected TypeEntityModel data;
    protected int position;
    // views
    protected WebImageView img_image;
    protected TextView tv_title;
    protected TextView tv_time;
    protected ImageView img_flag_living;
    protected View view_line;

    public LiveItemView(Context context) {
        this(context, null);
    }
    public LiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the row layout into this view itself and makes the row full width and content
     * height. The row handles its own clicks.
     */
    private void init() {
        inflate(getContext(), R.layout.live_list_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.btn_selector_white);

        img_image = (WebImageView) findViewById(R.id.img_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_flag_living = (ImageView) findViewById(R.id.img_flag_living);
        view_line = findViewById(R.id.view_line);

        setOnClickListener(this);
    }

    /**
     * A null d is stored but leaves the views as they were. The row then keeps showing the old
     * entry while its clicks do nothing.
     */
    public void refreshDataUI(int position, int itemIndex, TypeEntityModel d) {
        this.data = d;
        this.position = position;
        if (data != null) {
            img_image.setImageUrl(data.getBannerImage());
            img_image.setAspectRatio(690, 345);
            tv_title.setText(d.title);
            // The duration string is passed as the format argument of the live_list_time resource
            // string.
            tv_time.setText(getResources().getString(R.string.live_list_time, d.getDurationStr()));
            // Ended entries get the ended icon; all others get the living icon.
            if(d.isEnd()){
                img_flag_living.setImageResource(R.drawable.live_icon_lived);
            }else{
                img_flag_living.setImageResource(R.drawable.live_icon_living);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every bound entry follows jumpUrl, whatever its type.
        if (data != null && v == this) {
            SM2Act.toUri(getContext(), data.jumpUrl);
        }
    }
}
