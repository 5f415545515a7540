/*
 * List row for a rank entry: an image, a title and a divider. refreshDataUI binds a RankModel and
 * keeps it. A click on the row opens that rank's detail by its id and type.
 */
package com.bravomex.explore.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.data.RankModel;
import com.bravomex.common.jump.SM2Act;

/**
 * 精彩榜单列表Item View
 */
public class RankItemView extends RelativeLayout implements View.OnClickListener {
    protected RankModel data;
    protected int position;
    // views
    protected WebImageView img_image;
    protected TextView tv_title;
    protected View view_line;
    private Typeface typeFace;


    public RankItemView(Context context) {
        this(context, null);
    }

    public RankItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The layout is inflated into this view, which is full width, content height and its own click
     * listener.
     */
    private void init() {
        inflate(getContext(), R.layout.rank_list_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.btn_selector_white);

        img_image = (WebImageView) findViewById(R.id.img_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_line = findViewById(R.id.view_line);
        setOnClickListener(this);
    }

    /**
     * A null d is stored but changes no view. The old image and title stay on screen while clicks
     * are ignored.
     */
    public void refreshDataUI(int position, int itemIndex, RankModel d) {
        this.data = d;
        this.position = position;
        if (data != null) {
            img_image.setImageUrl(data.getImage());
            img_image.setAspectRatio(690, 345);
            tv_title.setText(d.title);
        }
    }

    @Override
    public void onClick(View v) {
        // Both rankId and rankType come from the bound model. With no model the click is dropped.
        if (data != null && v == this) {
            SM2Act.openRankDetail(getContext(),data.rankId,data.rankType);
        }
    }
}
