/*
 * Builds a white, vertically stacked, bottom-aligned bar that holds a 55dp tab strip above a 0.5dp
 * divider line. The constructor styles the strip once. refreshUI then adjusts its margins, its tab
 * spacing and whether tabs expand, based on whether the user hosts any topics. The strip is bound
 * to the ViewPager on the first refreshUI call only; later calls just tell the strip to rebuild
 * its tabs.
 */
package com.bravomex.person.minepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

public class PersonPageTabView extends LinearLayout {
    public PagerSlidingTabStrip tabStrip;

    public PersonPageTabView(Context context) {
        super(context);
        init();
    }

    public PersonPageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonPageTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.BOTTOM);
        setBackgroundResource(R.color.white);
        tabStrip = new PagerSlidingTabStrip(getContext());
        // The tab strip is given LinearLayout.LayoutParams here, which is what lets refreshUI cast
        // its layout params back to that type later.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.getInstance().dp2px(55.0f));
        params.gravity = Gravity.BOTTOM;
        tabStrip.setLayoutParams(params);
        tabStrip.setAllCaps(false);
        tabStrip.setTextColor(0x88333333);
        tabStrip.setSelectedTabTextColor(getResources().getColor(R.color.color_theme));

        tabStrip.setTextSize(ScreenTools.getInstance().dp2px(15.0f));
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(2.5f));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.color_theme));
        tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(54.0f));
        // Tabs start stretched to fill the width, which matches the no-topics layout that
        // refreshUI sets up.
        tabStrip.setShouldExpand(true);
        this.addView(tabStrip);

        View viewLine = new View(getContext());
        LinearLayoutCompat.LayoutParams paramsLine = new LinearLayoutCompat.LayoutParams
                (LinearLayoutCompat.LayoutParams.MATCH_PARENT,ScreenTools.getInstance().dp2px(0.5f));
        paramsLine.gravity = Gravity.BOTTOM;
        viewLine.setLayoutParams(paramsLine);
        viewLine.setBackgroundResource(R.color.color_eee);
        this.addView(viewLine);

    }

    public void refreshUI(ViewPager mainViewPager, PersonPageUserModel data) {
        // These are the same params object created in init, so its margins are changed in place
        // and then reapplied below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabStrip.getLayoutParams();
        // When the user hosts topics, the strip runs edge to edge with 30dp around each tab and
        // does not stretch. Otherwise (for example hostTopicCount 0) it is inset 10dp on both
        // sides and its tabs stretch to fill it.
        if (data.hostTopicCount > 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            tabStrip.setTabMarginLeftRight(ScreenTools.getInstance().dp2px(30.0f));
            tabStrip.setShouldExpand(false);
        } else {
            layoutParams.leftMargin = ScreenTools.getInstance().dp2px(10.0f);
            layoutParams.rightMargin = layoutParams.leftMargin;
            tabStrip.setTabMarginLeftRight(0);
            tabStrip.setShouldExpand(true);
        }
        // The params are set again so that the margin changes made above are laid out.
        tabStrip.setLayoutParams(layoutParams);
        // The pager is bound only once, so repeated refreshes do not attach it a second time;
        // after the first bind, only the tab contents are refreshed.
        if (tabStrip.getViewPager() == null) {
            tabStrip.setViewPager(mainViewPager);
        } else {
            tabStrip.notifyDataSetChanged();
        }
    }
}
