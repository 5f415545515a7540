/*
 * A ViewPager whose user swiping can be switched off; it starts with swiping switched off.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setNoScroll(boolean b) {
        noScroll = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While noScroll is set, returning false from both touch methods keeps the pager from
        // starting a drag and leaves the events to other views.
        return noScroll ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return noScroll ? false : super.onInterceptTouchEvent(event);
    }
}
