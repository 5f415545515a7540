/*
 * Loads a network image with the colour filter COLOR applied from construction. When a target
 * width and height can be read from layout params, it passes them to the loader. setImageUrl tries
 * this view's own params first, then those of its grandparent, and uses the screen width in place
 * of a MATCH_PARENT width.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;

/**
 * 带遮罩网络图片
 */
public class ShadowWebImageView extends WebImageView {
    
    private static final int COLOR = 0x07000000;
    
    public ShadowWebImageView(Context context) {
        super(context);
        setColorFilter(COLOR);
    }
    
    public ShadowWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(COLOR);
    }
    
    @Override
    public void setImageUrl(String path) {
        // Fixed pixel sizes win, so params of 200 by 100 pass 200 and 100. A wrap_content size
        // (-2) in either dimension fails this test.
        if (getLayoutParams() != null && getLayoutParams().width > 0
                && getLayoutParams().height > 0) {
            super.setImageUrl(path, null, true, getLayoutParams().width,
                    getLayoutParams().height);
        } else if (getLayoutParams() != null && getLayoutParams().width == -1
                && getLayoutParams().height > 0) {
            // A width of -1 (MATCH_PARENT) with a fixed height takes the screen width as its
            // width.
            super.setImageUrl(path, null, true,
                    ScreenTools.getInstance().getScreenWidth(),
                    getLayoutParams().height);
        } else if (getParent() != null && getParent().getParent() instanceof ViewGroup
                && ((ViewGroup) getParent().getParent()).getLayoutParams() != null
                && ((ViewGroup) getParent().getParent()).getLayoutParams().width > 0
                && ((ViewGroup) getParent().getParent()).getLayoutParams().height > 0) {
            // The grandparent's params are tried only when this view's own give no usable size,
            // with the same two tests in the same order.
            super.setImageUrl(path, null, true,
                    ((ViewGroup) getParent().getParent()).getLayoutParams().width,
                    ((ViewGroup) getParent().getParent()).getLayoutParams().height);
        } else if (getParent() != null && getParent().getParent() instanceof ViewGroup
                && ((ViewGroup) getParent().getParent()).getLayoutParams() != null
                && ((ViewGroup) getParent().getParent()).getLayoutParams().width == -1
                && ((ViewGroup) getParent().getParent()).getLayoutParams().height > 0) {
            super.setImageUrl(path, null, true,
                    ScreenTools.getInstance().getScreenWidth(),
                    ((ViewGroup) getParent().getParent()).getLayoutParams().height);
        } else {
            // When no size can be found, the single-argument load is used.
            super.setImageUrl(path);
        }
    }
}
