/*
 * Adds a fixed gap under each RecyclerView row except the last, so the list ends flush with its
 * bottom.
 */
package com.bravomex.common.list.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels below every row but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1), which is below count - 1, so it still
        // gets the gap.
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() != null && position < parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
