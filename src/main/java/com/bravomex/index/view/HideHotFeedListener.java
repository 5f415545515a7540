/*
 * Single-method callback for a click on a hide view.
 */
package com.bravomex.index.view;

public interface HideHotFeedListener {
    void onHideViewClick();
}
