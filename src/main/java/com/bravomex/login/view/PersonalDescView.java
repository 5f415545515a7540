/*
 * A list row view that inflates a title, description and image layout into itself and fills those
 * views through setData. Each constructor runs initViews, which sizes the row for a RecyclerView,
 * sets its background and looks up the three child views. setData writes to those child views, so
 * it works only after construction has finished.
 */
package com.bravomex.login.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;

public class PersonalDescView extends RelativeLayout {
    private Context mContext;
    private TextView mTitle;
    private TextView mDesc;
    private WebImageView mImg;
    public PersonalDescView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        // The row gets full width and content height as RecyclerView layout params, so it can be
        // returned directly as an item view.
        this.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.parseColor("#F5F9FB"));
        mContext = context;
        // Passing this with true attaches the inflated children directly to this view, which is
        // why findViewById on this finds them below.
        LayoutInflater.from(mContext).inflate(R.layout.personal_desc_item, this, true);
        mTitle = (TextView) findViewById(R.id.title);
        mDesc = (TextView) findViewById(R.id.desc);
        mImg = (WebImageView) findViewById(R.id.img);
    }

    public void setData(String title, String desc, String img) {
        mTitle.setText(title);
        mDesc.setText(desc);
        mImg.setCircleImageUrl(img);
        // The image's current params are cast to RelativeLayout params, and their left margin is
        // set in place to 20 dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImg.getLayoutParams();
        layoutParams.leftMargin = ScreenTools.getInstance().dp2px(20);
    }
}
