/*
 * Common contract the three person-page list fragments implement, so a caller can load, refresh,
 * read and scroll each one the same way.
 */
package com.bravomex.person.minepage.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public interface IPageListFragment {

    void loadData(boolean isRefresh);

    RecyclerView.Adapter getAdapter();

    List getData();

    View getListView();

    void scrollToTop();

}
