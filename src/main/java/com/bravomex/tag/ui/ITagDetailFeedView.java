/*
 * Callbacks a tag feed page offers TagDetailFeedPresenter: showTopFeed and showAllFeed take the
 * two result kinds, and showLoadError reports a failed top-feed load.
 */
package com.bravomex.tag.ui;

import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.TopFeedModel;

public interface ITagDetailFeedView
{
    void showTopFeed(TopFeedModel topFeedModel);
    void showAllFeed(AllFeedModel allFeedModel);
    void showProgress();
    void hideProgress();
    void showLoadError();
}
