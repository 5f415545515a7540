/*
 * Callbacks that deliver top feed data, full feed data, or a feed loading error.
 */
package com.bravomex.explore;

import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.TopFeedModel;

public interface IExploreFeedView {

  void onTopFeedLoaded(TopFeedModel topFeedModel);

  void onAllFeedLoaded(AllFeedModel allFeedModel);

  void onFeedError();

}
