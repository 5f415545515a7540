/*
 * Lets a container reach a page's RecyclerView and ask the page to reload.
 */
package com.bravomex.explore.fragment;

import android.support.v7.widget.RecyclerView;

public interface IPageListFragment {
    RecyclerView getRecyclerView();
    void refreshData();
}
