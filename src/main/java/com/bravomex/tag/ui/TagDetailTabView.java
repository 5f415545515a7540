/*
 * Builds a white, vertically stacked header with its content at the bottom: a full-width tab strip
 * 55dp tall, then a full-width 0.5dp divider line. Every constructor runs init, which creates and
 * styles the strip once. refreshUI is then called with user data to set the strip's side margins
 * and whether tabs expand. On its first call it attaches the ViewPager, and on later calls it only
 * refreshes the strip.
 */
package com.bravomex.tag.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

/**
 * 每个tab中间间隔35dp
 */
public class TagDetailTabView extends LinearLayout {

    /**
     * Created in init, so it is non-null once any constructor returns; callers may reach it
     * directly.
     */
    public PagerSlidingTabStrip tabStrip;

    public TagDetailTabView(Context context) {
        super(context);
        init();
    }

    public TagDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagDetailTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setBackgroundResource(R.color.white);

        tabStrip = new PagerSlidingTabStrip(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenTools.getInstance().dp2px(55.0F));
        layoutParams.gravity = Gravity.BOTTOM;
        tabStrip.setLayoutParams(layoutParams);
        tabStrip.setAllCaps(false);
        tabStrip.setTextColor(0x88333333);
        tabStrip.setSelectedTabTextColor(0xff333333);
        tabStrip.setTextSize(ScreenTools.getInstance().dp2px(15.0F));
        // Tabs get no inner padding, so all spacing between labels comes from the per-side margin
        // on the next line.
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setTabMarginLeftRight(ScreenTools.getInstance().dp2px(35.0F));
        tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(1.5F));
        tabStrip.setIndicatorColor(0xff333333);
        tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(100.0F));
        tabStrip.setShouldExpand(false);
        addView(tabStrip);

        View line = new View(getContext());
        android.support.v7.widget.LinearLayoutCompat.LayoutParams lineParams = new android.support.v7.widget.LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, ScreenTools.getInstance().dp2px(0.5F));
        lineParams.gravity = Gravity.BOTTOM;
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(R.color.color_eee);
        addView(line);
    }

    /**
     * dataModel must be non-null, since hostTopicCount is read directly. A positive count gives
     * 10dp side margins and expanded tabs; zero or negative gives 3dp and tabs at their natural
     * width. The margins are written into the strip's existing params object.
     */
    public void refreshUI(ViewPager viewPager, PersonPageUserModel dataModel) {
        LayoutParams lp = (LayoutParams) tabStrip.getLayoutParams();

        if (dataModel.hostTopicCount > 0) {
            lp.leftMargin = ScreenTools.getInstance().dp2px(10.0F);
            lp.rightMargin = lp.leftMargin;
            tabStrip.setShouldExpand(true);
        } else {
            lp.leftMargin = ScreenTools.getInstance().dp2px(3.0F);
            lp.rightMargin = lp.leftMargin;
            tabStrip.setShouldExpand(false);
        }

        // When a pager is already attached, the viewPager argument is ignored and the strip is
        // only told to refresh from the pager it holds.
        if (tabStrip.getViewPager() == null) {
            tabStrip.setViewPager(viewPager);
        } else {
            tabStrip.notifyDataSetChanged();
        }

    }
}
