/*
 * Lays out adapter-supplied rows as plain children of a vertical LinearLayout, so every row is
 * measured at once inside an enclosing scroller. setAdapter links the adapter back to this layout,
 * and either side's notifyDataSetChanged rebinds rows in place: existing children are reused,
 * surplus ones are hidden and missing ones are created.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class NoScrollListView extends LinearLayout {
    public NoScrollListAdapter adapter;
    public AdapterView.OnItemClickListener onItemClickListener;

    public NoScrollListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(NoScrollListAdapter adapter) {
        this.adapter = adapter;
        this.adapter.layout = this;

        setOrientation(LinearLayout.VERTICAL);
        notifyDataSetChanged();

    }

    /**
     * Children are never removed. With 5 children and a count of 3, children 4 and 3 go GONE, and
     * a later count of 5 makes them visible and rebinds them.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            final int count = adapter.getCount();
            int childCount = getChildCount();

            for (int i = 0; i < childCount - count; i++) {
                getChildAt(childCount - 1 - i).setVisibility(View.GONE);
            }
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view == null) {
                    // A null view tells getView to create a new row. For reused rows the return
                    // value is ignored, so getView must bind into the view it is given.
                    view = adapter.getView(view, i);
                    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {

                    view.setVisibility(View.VISIBLE);
                    adapter.getView(view, i);
                }

            }
        }
    }

    public static abstract class NoScrollListAdapter {
        /**
         * Set by setAdapter; until then the adapter's notifyDataSetChanged does nothing.
         */
        public NoScrollListView layout;

        public abstract int getCount();

        public abstract View getView(View view, int position);

        public void notifyDataSetChanged() {
            if (layout != null) {
                layout.notifyDataSetChanged();
            }
        }
    }
}
