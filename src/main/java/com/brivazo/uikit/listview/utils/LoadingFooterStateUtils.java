/*
 * Keeps one LoadingFooter per RecyclerView in a static map and drives it through the list's
 * HeaderAndFooterRecyclerViewAdapter. init adds the footer, setFooterViewState adds it on demand
 * and then changes its state, getFooterViewState reads it, and removeLoadingFooter detaches it and
 * forgets the list. The list's adapter must be set before init or setFooterViewState is called, or
 * nothing is added.
 */
package com.brivazo.uikit.listview.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.brivazo.uikit.listview.view.LoadingFooter;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The LoadingFooter of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter:
 * added, removed and switched between its states.
 */
public class LoadingFooterStateUtils {
    /**
     * Weak keys and weak values: the map holds neither the list nor its footer strongly, so an
     * entry lapses once the list is collected.
     */
    private static final Map<RecyclerView, WeakReference<LoadingFooter>> sFooters = new WeakHashMap<RecyclerView, WeakReference<LoadingFooter>>();

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        WeakReference<LoadingFooter> ref = sFooters.get(recyclerView);
        return ref == null ? null : ref.get();
    }

    private static HeaderAndFooterRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }

    /** Adds the footer (state Normal) once the list has its adapter. */
    public static void init(Activity activity, RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        // A list without that adapter gets nothing, and a second call for the same list adds no
        // second footer.
        if (adapter == null || footerOf(recyclerView) != null) {
            return;
        }
        LoadingFooter footer = new LoadingFooter(activity);
        adapter.addFooterView(footer);
        sFooters.put(recyclerView, new WeakReference<LoadingFooter>(footer));
    }

    public static void removeLoadingFooter(Activity activity, RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        // The entry is dropped even when the adapter is gone, so a later init or
        // setFooterViewState adds a fresh footer.
        sFooters.remove(recyclerView);
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (footer != null && adapter != null) {
            adapter.removeFooterView(footer);
        }
    }

    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, LoadingFooter.State state) {
        // Setting a state on a list that has no footer yet adds one first.
        init(activity, recyclerView);
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /** Normal when the list has no footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }
}
