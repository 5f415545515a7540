/*
 * Wraps the support library's LinearSmoothScroller so a caller learns when a smooth scroll ends.
 * onStop first runs the base scroller's own stop handling, then notifies the optional listener
 * given at construction.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * A smooth scroller that reports when it stops.
 */
public class PictureWallSmoothScroller extends LinearSmoothScroller {

    public interface OnStopListener {
        void onStop();
    }

    private final OnStopListener onStopListener;

    public PictureWallSmoothScroller(Context context, OnStopListener onStopListener) {
        super(context);
        this.onStopListener = onStopListener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onStopListener != null) {
            onStopListener.onStop();
        }
    }
}
