/*
 * Callbacks ExploreFragment implements to receive banner data or a banner load failure.
 */
package com.bravomex.explore;

import com.bravomex.explore.data.BannerAndTagModel;

public interface IExploreBannerView {

    void onBannerLoaded(BannerAndTagModel bannerModels);

    void onBannerError();
}
