package com.bravomex.common.view.scrollbanner;

/**
 * One page of an AutoScrollViewBanner: the picture shown and where a tap leads (may be null).
 */
public interface IBanner {
    String getImageUrl();

    String getJumpUrl();
}
