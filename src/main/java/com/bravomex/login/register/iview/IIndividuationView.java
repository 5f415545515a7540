/*
 * Callbacks IndividuationPresenter makes when brands load and when a brand update succeeds.
 */
package com.bravomex.login.register.iview;

import com.bravomex.login.register.data.RecommendBrandData;

public interface IIndividuationView {
	void onBrandsLoaded(RecommendBrandData.RecommendBrandResult brandResult);
	void onBrandUpdated();
}
