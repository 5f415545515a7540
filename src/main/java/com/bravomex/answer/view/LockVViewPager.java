/*
 * A VerticalViewPager that is locked by default. While locked it never intercepts touches, so its
 * children keep all gestures until setLock(false) is called.
 */
package com.bravomex.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bravomex.base.view.VerticalViewPager;

public class LockVViewPager extends VerticalViewPager {
  private boolean isLock = true;

  public LockVViewPager(Context context) {
    super(context);
  }

  public LockVViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setLock(boolean isLock) {
    this.isLock = isLock;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While locked, touches are never taken from children. onTouchEvent still runs the pager's own
    // handling for events that reach it.
    return isLock ? false : super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(ev);
  }


}
