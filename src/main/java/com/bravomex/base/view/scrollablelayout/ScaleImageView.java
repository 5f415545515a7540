/*
 * Shows a header image that grows while pulled and shrinks back on release. onTopMove sets the
 * width to screen width plus the offset and the height to 500/750 of that width; onTopReleas
 * animates from the current size back to screen width at the same ratio over 200 ms. The animator
 * is created on the first release and reused, reading start sizes from fields that each release
 * updates.
 */
package com.bravomex.base.view.scrollablelayout;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;

public class ScaleImageView extends WebImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Without params yet, returns a new RelativeLayout params with MATCH_PARENT width and zero
        // height, so callers never get null.
        return super.getLayoutParams() != null ? super.getLayoutParams() : new RelativeLayout.LayoutParams(-1, 0);
    }

    /**
     * Enlarges the image by the pull offset, keeping a 750:500 aspect ratio.
     */
    public void onTopMove(int offset) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ScreenTools.getInstance().getScreenWidth() + offset;
        // For screen width 1080 and offset 60: width 1140, height 1140*500/750 = 760.
        layoutParams.height = (ScreenTools.getInstance().getScreenWidth() + offset) * 500 / 750;
        requestLayout();
    }

    private float restStartW;
    private float restStartH;
    private ValueAnimator restAnim;

    /**
     * Animates the image back to screen width at a 750:500 aspect ratio.
     */
    public void onTopReleas() {
        // MATCH_PARENT (-1) is swapped for the screen width so interpolation starts from a pixel
        // value.
        restStartW = getLayoutParams().width == -1 ? ScreenTools.getInstance().getScreenWidth() : getLayoutParams().width;
        restStartH = getLayoutParams().height;

        final float newW = ScreenTools.getInstance().getScreenWidth();
        final float newH = ScreenTools.getInstance().getScreenWidth() * 500 / 750;

        if (restAnim == null) {
            restAnim = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
            restAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curFraction = (float) animation.getAnimatedValue();
                    // Linear blend: going from 1140 to 1080, fraction 0.5 gives 1110.
                    getLayoutParams().width = (int) (restStartW - (restStartW - newW) * curFraction);
                    getLayoutParams().height = (int) (restStartH - (restStartH - newH) * curFraction);
                    requestLayout();
                }
            });
        }

        // When the image is already at rest size, no animation runs.
        if (restStartW != newW || restStartH != newH) {
            restAnim.start();
        }
    }

}
