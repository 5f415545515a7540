package com.bravomex.base.view.scrollablelayout;

/**
 * Pulling down while the header is fully shown: how far (px), and when the finger lets go.
 */
public interface ScrollTopListener {
    void onTopMove(int offset);

    void onTopReleas();
}
