/*
 * Callback IntroducePresenter makes after a description update succeeds.
 */
package com.bravomex.login.register.iview;

import com.bravomex.login.register.data.IntroduceData;

public interface IIntroduceView {
	void onIntroduceUpdated(IntroduceData.IntroduceResult introduceResult);
}
