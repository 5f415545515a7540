/*
 * Image view that plays an entrance and an exit animation, each loaded from resources on first use
 * and then reused. showAnim makes the view visible and plays the entrance. hideAnim plays the exit
 * and sets the view GONE only when the exit finishes. The isAnimOut and needAnimIn flags sequence
 * the two: a show requested while hiding waits until the hide ends, and a hide while hidden or
 * already hiding cancels that pending show.
 */
package com.bravomex.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bravomex.R;
import com.bravomex.base.view.Click2DarkImage;

public class QuestionAnswerView extends Click2DarkImage {

    private boolean needAnimIn = false;
    private boolean isAnimOut = false;
    private Animation animIn, animOut;

    public QuestionAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public QuestionAnswerView(Context context) {
        this(context, null);
    }

    public QuestionAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {

    }

    public void showAnim() {
        if (isAnimOut) {
            // 退出动画结束后再显示
            needAnimIn = true;
            return;
        }
        // An already visible view is not animated again, so repeated calls do not restart the
        // entrance.
        if (isAnimOut || getVisibility() == View.VISIBLE) {
            return;
        }
        needAnimIn = false;
        setVisibility(View.VISIBLE);
        if (animIn == null) {
            animIn = AnimationUtils.loadAnimation(getContext(), R.anim.question_answer_in);
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(animIn);
    }

    public void hideAnim() {
        // Returns early when already hidden or exiting, and clears any pending show. So show
        // followed by hide during an exit leaves the view hidden.
        if (isAnimOut || getVisibility() != View.VISIBLE) {
            needAnimIn = false;
            return;
        }
        isAnimOut = true;
        if (animOut == null) {
            animOut = AnimationUtils.loadAnimation(getContext(), R.anim.question_answer_out);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility turns GONE here rather than in hideAnim so the exit stays visible
                    // while it plays. Clearing isAnimOut first lets the deferred showAnim pass its
                    // guard.
                    setVisibility(View.GONE);
                    isAnimOut = false;
                    if (needAnimIn) {
                        showAnim();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(animOut);
    }
}
