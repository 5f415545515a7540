/*
 * Callbacks from PerfectPersonalInfoPresenter for avatar upload, profile update and errors.
 */
package com.bravomex.login.register.iview;

public interface IPerfectInfoView {
	void onAvatarUploaded(String url);
	void onInfoUpdated();
	void showError(String errorMsg);
}
