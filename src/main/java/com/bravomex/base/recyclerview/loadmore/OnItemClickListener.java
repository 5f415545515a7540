/*
 * Turns single taps on RecyclerView rows into item-click callbacks. Each intercepted touch event
 * goes to a gesture detector, and the tapped child is reported with its adapter position. Taps on
 * the loading footer row are skipped, and events are never consumed, so scrolling and child views
 * still receive them.
 */
package com.bravomex.base.recyclerview.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    GestureDetector mGestureDetector;
    private OnRecycleItemClickListener itemListener;

    public OnItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on tap-up makes mGestureDetector.onTouchEvent report true for the
                // event that ends a single tap, and that is what fires the click below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (itemListener != null) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mGestureDetector.onTouchEvent(e)) {
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(childView);
                // taps on the loading footer are not item clicks
                if (!(vh instanceof RecyclerViewAdapterWithLoadingFooter.LoadingFooterViewHolder)) {
                    // The wrapper adapter keeps inner positions unchanged, so this position is
                    // also the row's index in the inner adapter.
                    itemListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
                }
            }
        }
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void setOnRecycleOnItemListener(OnRecycleItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
