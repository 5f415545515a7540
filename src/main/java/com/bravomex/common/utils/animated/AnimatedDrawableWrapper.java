/*
 * Drives an animated drawable through the value animator it creates, and turns the animator's
 * integer progress into start and end callbacks for an optional listener. The constructor
 * registers the wrapper as the animator's update listener. Each update then compares the animated
 * value with the total length of all loops.
 */
package com.bravomex.common.utils.animated;

import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import android.animation.ValueAnimator;

public class AnimatedDrawableWrapper implements ValueAnimator.AnimatorUpdateListener {
    private AnimatedDrawable mDrawable;
    private ValueAnimator mAnimator;
    private boolean mIsStarted = false;
    private IAnimatorListener mListener;

    public AnimatedDrawableWrapper(AnimatedDrawable drawable) {
        mDrawable = drawable;
        mAnimator = mDrawable.createValueAnimator();
        mAnimator.addUpdateListener(this);
    }

    public void start() {
        mAnimator.start();
    }

    public void end() {
        mAnimator.end();
    }

    public void cancel() {
        mAnimator.cancel();
    }

    public void setRepeatCount(int count) {
        mAnimator.setRepeatCount(count);
        // Resets the value range to 0..total so the end check in onAnimationUpdate matches the new
        // count. For example, 2 repeats of a 1000 ms loop give the range 0..3000.
        mAnimator.setIntValues(0, getDuration());
    }

    private int getDuration() {
        return (mAnimator.getRepeatCount() + 1) * ((int)mAnimator.getDuration());
    }

    public int getLoopDuration() {
        return (int)mAnimator.getDuration();
    }

    public void setListener(IAnimatorListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (value >= getDuration()) {
            mIsStarted = false;
            if (mListener != null) {
                mListener.onEnd();
            }
        } else if (value != 0 && !mIsStarted) {
            mIsStarted = true;
            if (mListener != null) {
                mListener.onStart();
            }
        } else if (value == 0) {
            mIsStarted = false;
        }
    }

    public interface IAnimatorListener {
        void onStart();
        void onEnd();
    }
}
