/*
 * Contract between RegisterFragment and RegisterPresenter: getters the presenter reads input
 * through, and callbacks for a sent code, a successful registration and errors.
 */
package com.bravomex.login.register.iview;

import com.bravomex.login.register.data.RegisterData;

public interface IRegisterView {
	String getAccount();

	String getCaptcha();

	void onCaptchaSent();

	String getPassword();

	String getFamilyCode();

	void onRegisterSuccess(RegisterData.RegisterResult registerResult);

	void showError(String errMsg);
}
