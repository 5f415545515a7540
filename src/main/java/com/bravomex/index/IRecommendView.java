/*
 * Callbacks that hand a view the first page and each further page of recommendation results.
 */
package com.bravomex.index;

import com.bravomex.index.data.model.IndexRecommendResult;

public interface IRecommendView {
    void onRecommendLoaded(IndexRecommendResult result);

    void onRecommendMoreLoaded(IndexRecommendResult result);
}
