/*
 * A ScrollView that infers soft keyboard show and hide from large jumps of its bottom edge between
 * layouts, and reports them to a listener.
 */
package com.bravomex.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixronex.utils.ScreenTools;

public class InputSoftScrollView extends ScrollView {

  private OnInputSoftListener onInputSoftListener;


  /**
   * Bottom edge from the previous layout. 0 means none is recorded yet, so the first layout only
   * records it.
   */
  private int mLastBottom;

  public InputSoftScrollView(Context context) {
    super(context);
  }

  public InputSoftScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Nothing is tracked without a listener. Only a change larger than a quarter of the screen
    // height counts: on a 2000 px screen the limit is 500, so a bottom going from 1800 to 1000
    // reports show and from 1000 to 1800 reports hide.
    if (onInputSoftListener != null) {
      if (mLastBottom != 0) {
        if (b - mLastBottom > ScreenTools.getInstance().getScreenHeight() / 4) {
          // 关闭输入法
          if (onInputSoftListener != null) {
            onInputSoftListener.onInputSoftShow(false);
          }
        } else if (mLastBottom - b > ScreenTools.getInstance().getScreenHeight() / 4) {
          // 输入法显示，
          if (onInputSoftListener != null) {
            onInputSoftListener.onInputSoftShow(true);
          }
        }
      }
      mLastBottom = b;
    }
    super.onLayout(changed, l, t, r, b);
  }

  public void setOnInputSoftListener(OnInputSoftListener onInputSoftListener) {
    this.onInputSoftListener = onInputSoftListener;
  }

  public interface OnInputSoftListener {
    void onInputSoftShow(boolean isShow);
  }

}
