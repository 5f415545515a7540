/*
 * Callbacks a parent receives about an explore channel's loading: its start, the top feed result
 * and failure.
 */
package com.bravomex.explore.fragment;

import com.bravomex.explore.data.TopFeedModel;

public interface OnFeedDataGetListener {
    void onTopFeedReceived(TopFeedModel topFeedModel,boolean isFirstFrag);
    void onFeedFailed();
    void onFeedRequest(boolean clearTop);
}
