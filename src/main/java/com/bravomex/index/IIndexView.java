/*
 * Callbacks a presenter uses to give the index screen its banner, first and further feed pages,
 * the end of a refresh, and load errors.
 */
package com.bravomex.index;

import com.bravomex.index.data.model.IndexBannerModel;
import com.bravomex.index.data.model.IndexFeedResult;

public interface IIndexView {
    void onBannerLoaded(IndexBannerModel bannerModel);

    void onFeedLoaded(IndexFeedResult result);

    void onFeedMoreLoaded(IndexFeedResult result);

    void onRefreshFinished();

    void onLoadError(String error);
}
