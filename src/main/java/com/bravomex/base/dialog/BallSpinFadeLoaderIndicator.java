/*
 * Draws a ring of eight dots whose size and opacity pulse in a staggered wave. createAnimators
 * builds two looping animators per dot, one for scale and one for alpha. Their update listeners
 * write into the shared scales and alphas arrays at that dot's index and then request a redraw.
 * draw reads both arrays for every dot and places each one with calculatePosition, so the arrays
 * are the only state the two paths share and each must hold eight entries.
 */
package com.bravomex.base.dialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallSpinFadeLoaderIndicator extends Indicator{

    public static final int ALPHA = 255;

    public static final float DEFAULT_SCALE = 1.0f;

    /**
     * Per-dot scale factor, indexed 0 to 7 in the order calculatePosition places the dots; every
     * dot is drawn at full size until the animators run.
     */
    float[] scales = {DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE};

    int[] alphas = {ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA};

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The dot radius is a tenth of the width, and the ring radius passed on is half the width
        // minus that radius, so in a square indicator the dots on the top, bottom and sides touch
        // the bounds.
        float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            // Save and restore wrap each dot so its translate and scale do not carry over to the
            // next dot; scaling after translating shrinks the dot about its own centre rather than
            // about the canvas origin.
            canvas.save();
            Point point = calculatePosition(getWidth(), getHeight(), getWidth() / 2 - radius, i);
            canvas.translate(point.x, point.y);
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Each cycle lasts one second, taking scale from 1 to 0.4 and back and alpha from 255
            // to 77 and back, and repeats without end; dots 0 to 6 start 120 ms apart and dot 7
            // starts at 780 ms, so the dip travels round the ring.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setStartDelay(delays[i]);
            addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }


    /**
     * Returns the centre of dot index, going clockwise from the top: even indices sit on the axes
     * at circleRadius from the centre, and odd ones sit on the diagonals, offset by 0.6 ×
     * circleRadius on each axis. For example, width and height 100 give radius 10 and circleRadius
     * 40, so dot 0 is at (50, 10) and dot 1 is at (74, 26). Any index outside 0 to 7 yields (0,
     * 0).
     */
    Point calculatePosition(int width, int height, float circleRadius, int index) {
        float x = 0;
        float y = 0;
        switch (index) {
            case 0:
                x = (width / 2);
                y = (height / 2) - circleRadius;
                break;
            case 1:
                x = (circleRadius / 2) * 1.2f + (width / 2);
                y = (height / 2) - (circleRadius / 2) * 1.2f;
                break;
            case 2:
                x = (width / 2) + circleRadius;
                y = (height / 2);
                break;
            case 3:
                x = (circleRadius / 2) * 1.2f + (width / 2);
                y = (height / 2) + (circleRadius / 2) * 1.2f;
                break;
            case 4:
                x = (width / 2);
                y = (height / 2) + circleRadius;
                break;
            case 5:
                x = (width / 2) - (circleRadius / 2) * 1.2f;
                y = (height / 2) + (circleRadius / 2) * 1.2f;
                break;
            case 6:
                x = (width / 2) - circleRadius;
                y = (height / 2);
                break;
            case 7:
                x = (width / 2) - (circleRadius / 2) * 1.2f;
                y = (height / 2) - (circleRadius / 2) * 1.2f;
                break;
        }
        return new Point(x, y);
    }


    final class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
