package com.bravomex.base.view.scrollablelayout;

import android.view.View;

/**
 * Knows the list that currently scrolls under the header, to tell whether it is at its top.
 */
public class ScrollableHelper {
    private View currentContainer;

    public void setCurrentScrollableContainer(View container) {
        this.currentContainer = container;
    }

    public boolean isTop() {
        return currentContainer == null || !currentContainer.canScrollVertically(-1);
    }
}
