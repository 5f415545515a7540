// Stand-in for com.cundong.recyclerview.RecyclerViewUtils (no registry serves it): header and footer
// views of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    private static HeaderAndFooterRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            throw new IllegalStateException("the adapter is not a HeaderAndFooterRecyclerViewAdapter");
        }
        return (HeaderAndFooterRecyclerViewAdapter) adapter;
    }

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        adapterOf(recyclerView).addHeaderView(view);
    }

    public static void addFooterView(RecyclerView recyclerView, View view) {
        adapterOf(recyclerView).addFooterView(view);
    }

    public static void removeHeaderView(RecyclerView recyclerView, View view) {
        adapterOf(recyclerView).removeHeaderView(view);
    }

    public static void removeFooterView(RecyclerView recyclerView, View view) {
        adapterOf(recyclerView).removeFooterView(view);
    }
}
