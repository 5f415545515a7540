package com.bravomex.base.recyclerview.loadmore;

import android.view.View;

/**
 * list load next page listener
 */
public interface OnListLoadNextPageListener {
    /**
     * The view passed is the list that asked for the next page.
     */
    void onLoadNextPage(View view);
}
