/*
 * Checks the sign-up form and sends either a code request or a registration request for a phone or
 * email account. Both public methods first run checkAccount, which also stores the account text;
 * register then reads and checks the code, the password and the optional family code in that
 * order, stopping at the first check that returns true. The view is the RegisterFragment itself,
 * cast to BaseFragment for the progress dialog and to RequestTracker to queue the request id, and
 * it hears back through onCaptchaSent, onRegisterSuccess or showError.
 */
package com.bravomex.login.register.presenter;

import android.content.Context;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.login.register.RegisterFragment;
import com.bravomex.login.register.data.RegisterData;
import com.bravomex.login.register.data.VerifyCodeData;
import com.bravomex.login.register.iview.IRegisterView;
import com.bravomex.login.utils.CheckInputUtil;

import java.util.HashMap;

public class RegisterPresenter {

	private Context mContext;
	private IRegisterView registerView;
	/**
	 * Last values read from the view; each request reads them again before use.
	 */
	private String account;
	private String captcha;
	private String password;
	private String familyCode;

	public RegisterPresenter(Context context, IRegisterView registerView) {
		mContext = context;
		this.registerView = registerView;
	}

	/**
	 * A true result from any CheckInputUtil check ends the call before the dialog opens or a
	 * request is built.
	 */
	public void register(int type) {
		if (!checkAccount(type)) return;
		captcha = registerView.getCaptcha();
		if (CheckInputUtil.checkVerifyCode(registerView, mContext, captcha))
			return;
		password = registerView.getPassword();
		if (CheckInputUtil.checkPassword(registerView, mContext, password))
			return;

		familyCode = registerView.getFamilyCode();
		// The family code is optional: a null or empty value skips both its check and its
		// parameter.
		if (familyCode != null && familyCode.length() > 0) {
			if (CheckInputUtil.checkFamilyCode(registerView, mContext, familyCode))
				return;
		}
		String api = "";
		String account_type = "";
		// checkAccount has already returned false for any other type, so one of these branches
		// always sets the endpoint and the account parameter name.
		if (type == RegisterFragment.TYPE_PHONE) {
			api = "http://qa.app.example/operate/user/savePhonePass";
			account_type = "phone";
		} else if (type == RegisterFragment.TYPE_EMAIL) {
			api = "http://qa.app.example/operate/user/regByEmail";
			account_type = "email";
		}

		((BaseFragment)registerView).showProgressDialog();

		GDRequest<RegisterData> request = new GDRequest<>(api, RegisterData.class);

		HashMap<String, String> params = NetUtils.getCommonParams();
		params.put(account_type, account);
		// The password is passed through EncryptMD5Tools.md5 before it is sent under pass.
		params.put("pass", EncryptMD5Tools.md5(password));
		params.put("code", captcha);
		if (familyCode != null && familyCode.length() > 0)
			params.put("familyCode", familyCode);
		request.setParams(params);

		request.setCallback(CallbackWrapper.getCallback(new Callback<RegisterData.RegisterResult>() {
			@Override
			public void onSuccess(RegisterData.RegisterResult data) {
				handleRegisterResult(data);
			}

			private void handleRegisterResult(RegisterData.RegisterResult data) {
				((BaseFragment)registerView).hiddenProgressDialog();
				registerView.onRegisterSuccess(data);
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				((BaseFragment)registerView).hiddenProgressDialog();
				registerView.showError(errMsg);
			}
		}));

		int requestId = request.request();
		((RequestTracker) registerView).addIdToQueue(requestId);
	}

	/**
	 * Sends only the account and codeType 1; the same endpoint and the same account parameter name
	 * serve both phone and email.
	 */
	public void requestCaptcha(int type) {
		if (!checkAccount(type)) return;

		captcha = registerView.getCaptcha();

		((BaseFragment)registerView).showProgressDialog();

		GDRequest<VerifyCodeData> request = new GDRequest<>(
				"http://qa.app.example/operate/user/sendCode", VerifyCodeData.class);

		HashMap<String, String> params = NetUtils.getCommonParams();
		params.put("account", account);
		params.put("codeType", "1");
		request.setParams(params);
		request.setCallback(CallbackWrapper.getCallback(new Callback<VerifyCodeData.VerifyCodeResult>() {
			@Override
			public void onSuccess(VerifyCodeData.VerifyCodeResult data) {
				handleCaptchaSent(data);
			}

			private void handleCaptchaSent(VerifyCodeData.VerifyCodeResult data) {
				((BaseFragment)registerView).hiddenProgressDialog();
				registerView.onCaptchaSent();
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				((BaseFragment)registerView).hiddenProgressDialog();
				registerView.showError(errMsg);
			}
		}));

		int requestId = request.request();
		((RequestTracker) registerView).addIdToQueue(requestId);
	}

	/**
	 * Returns true only when the type is phone or email and the matching CheckInputUtil call
	 * returns false; any other type gives false. It also stores the account text that the
	 * following request sends.
	 */
	private boolean checkAccount(int type) {
		boolean isOk = false;
		account = registerView.getAccount();
		if (type == RegisterFragment.TYPE_PHONE) {
			if (!CheckInputUtil.checkConfirmPassword(registerView, mContext, account)) {
				isOk = true;
			}
		} else if (type == RegisterFragment.TYPE_EMAIL) {
			if (!CheckInputUtil.checkEmail(registerView, mContext, account)) {
				isOk = true;
			}
		}
		return isOk;
	}
}
