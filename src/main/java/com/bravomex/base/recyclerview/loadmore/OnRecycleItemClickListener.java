/*
 * Callback for a tapped list row and its adapter position.
 */
package com.bravomex.base.recyclerview.loadmore;

import android.view.View;

public interface OnRecycleItemClickListener {
    void onItemClick(View view, int position);
}
