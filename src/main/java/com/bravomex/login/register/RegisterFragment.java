/*
 * Drives a sign-up screen that registers an account with a phone number or an email, a code sent
 * to that account, a password and an optional family code. Clicks go through onClick to a
 * RegisterPresenter, which reads the fields back through the IRegisterView getters and answers
 * with onCaptchaSent, onRegisterSuccess or showError. registerType is shared state: it picks which
 * account the presenter checks and sends, and loginWithResult reads it again to store the account
 * as tel or email. The resend countdown is paused in onStop and resumed in onResume only after a
 * code has been sent.
 */
package com.bravomex.login.register;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.login.register.data.RegisterData;
import com.bravomex.login.register.iview.IRegisterView;
import com.bravomex.login.register.presenter.RegisterPresenter;
import com.bravomex.login.utils.GDKeyboardUtils;
import com.bravomex.login.view.SMCaptchaButton;

public class RegisterFragment extends BaseFragment implements View.OnClickListener ,IRegisterView{
	/**
	 * Values of registerType; RegisterPresenter compares the int it is given against these two.
	 */
	public static final int TYPE_PHONE = 1;
	public static final int TYPE_EMAIL = 2;
	private ClearEditText accountEdit;
	private ClearEditText passwordEdit;
	private ClearEditText captchaEdit;
	private ClearEditText familyCodeEdit;
	private TextView agreementTv;
	private TextView familyCodeTv;
	private TextView reGetCaptchaView;
	private SMCaptchaButton captchaButton;
	/**
	 * True from the moment a code request is made until onCaptchaSent clears it; onResume uses it
	 * with captchaSent to decide whether to resume the countdown.
	 */
	private boolean captchaLoading = false;
	/**
	 * Set by onCaptchaSent and cleared again on a successful registration.
	 */
	private boolean captchaSent = false;
	private TextView registerBtn;
	private Drawable mClearDrawable;
	private View mContentView;
	private ImageView pwdVisibleImg;
	private TextView switchTypeBtn;
	/**
	 * Starts as phone and is changed only by the switch button; every presenter call is given its
	 * current value.
	 */
	private int registerType = TYPE_PHONE;

	private RegisterPresenter registerPresenter;
	/**
	 * Hold the text typed for the type not shown, so switching back restores it; both start null,
	 * which setText shows as an empty field.
	 */
	private String savedPhone;
	private String savedEmail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.register_fragment;
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		hideKeyboard();
		// One clear icon shared by the account, code and password fields; the family code field is
		// not given it here.
		mClearDrawable = getResources().getDrawable(R.drawable.register_clear_icon);
		mContentView = getView().findViewById(R.id.content_view);
		// Tapping the empty content area dismisses the keyboard.
		mContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});

		accountEdit = (ClearEditText)getView().findViewById(R.id.account_num_edit);
		accountEdit.setClearDrawable(mClearDrawable);
		registerBtn = (TextView)getView().findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(this);
		captchaEdit = (ClearEditText)getView().findViewById(R.id.captcha_et);
		captchaEdit.setClearDrawable(mClearDrawable);
		passwordEdit = (ClearEditText)getView().findViewById(R.id.password_edit);
		passwordEdit.setClearDrawable(mClearDrawable);
		// The password starts masked, matching the unselected eye icon set just below.
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdVisibleImg = (ImageView)getView().findViewById(R.id.pwd_visible_img);
		pwdVisibleImg.setOnClickListener(this);
		pwdVisibleImg.setSelected(false);
		switchTypeBtn = (TextView) getView().findViewById(R.id.switch_type_btn);
		switchTypeBtn.setOnClickListener(this);

		reGetCaptchaView = (TextView)getView().findViewById(R.id.re_get_captcha_btn);
		reGetCaptchaView.setOnClickListener(this);
		// SMCaptchaButton drives the resend text view and shows the two texts set below; its
		// countdown is started by restart in onCaptchaSent.
		captchaButton = SMCaptchaButton.init(getActivity(), reGetCaptchaView);
		captchaButton.setCountDownText(getString(R.string.re_get_captcha));
		captchaButton.setCountingDownText(getString(R.string.resend_captcha_after));

		familyCodeEdit = (ClearEditText)getView().findViewById(R.id.family_code_edit);
		familyCodeTv = (TextView) getView().findViewById(R.id.family_code_tv);
		View layout = getView().findViewById(R.id.layout);
		layout.setOnClickListener(this);
		agreementTv = (TextView) getView().findViewById(R.id.agreement_tv);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// The fragment passes itself as the view, and the presenter casts it to BaseFragment and
		// RequestTracker, so this class must stay both.
		registerPresenter = new RegisterPresenter(getActivity(),this);
	}

	@Override
	protected void onSetListener() {
		super.onSetListener();
		// Makes the agreement text clickable from the start of the user-term string to its end,
		// opening the policy page; indexOf gives -1 if that string is missing, which setSpan
		// rejects, so the layout text must contain it.
		String oldString = agreementTv.getText().toString();
		SpannableString spanString = new SpannableString(oldString);
		spanString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				SM2Act.openWebUrl(getActivity(), "http://qa.app.example/html/statement/policy_zh.html");
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				// The link keeps a fixed colour with no underline and no shadow.
				super.updateDrawState(ds);
				ds.setColor(getActivity().getResources().getColor(R.color.color_284179));
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		}, oldString.indexOf(getResources().getString(R.string.userterm_info)), agreementTv.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementTv.setText(spanString);
		agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight means tapping the link leaves no coloured box behind.
		agreementTv.setHighlightColor(getResources().getColor(android.R.color.transparent));

		// familyCodeTv is shown only while the family code field is empty and hidden as soon as it
		// holds any text.
		familyCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					if (s.length() > 0) {
						familyCodeTv.setVisibility(View.GONE);
					} else {
						familyCodeTv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public String getAccount() {
		return accountEdit.getText().toString();
	}

	@Override
	public String getCaptcha() {
		return captchaEdit.getText().toString();
	}

	@Override
	public String getPassword() {
		return passwordEdit.getText().toString();
	}

	@Override
	public String getFamilyCode() {
		return familyCodeEdit.getText().toString();
	}

	@Override
	public void showError(String errMsg) {
		ActToaster.getInstance().actToast(getActivity(),errMsg);
	}

	@Override
	public void onCaptchaSent() {
		captchaLoading = false;
		captchaSent = true;
		captchaButton.restart();
		ActToaster.getInstance().actToast(getActivity(),getString(R.string.verify_code_has_send));
	}

	@Override
	public void onRegisterSuccess(RegisterData.RegisterResult registerResult) {
		captchaSent = false;
		loginWithResult(registerResult);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.re_get_captcha_btn == id) {
			// A tap that ViewUtils.isFastDoubleClick reports as a repeat is dropped, so one burst
			// of taps sends one request.
			if(ViewUtils.isFastDoubleClick()) return;
			hideKeyboard();
			// Set before the request so onResume won't resume the old countdown while this request
			// is out.
			captchaLoading = true;
			registerPresenter.requestCaptcha(registerType);
		}

		if (R.id.register_btn == id) {
			if(ViewUtils.isFastDoubleClick()) return;
			hideKeyboard();
			registerPresenter.register(registerType);
		}
		if(R.id.layout == id){
			GDKeyboardUtils.hideSoftKeyboard(getActivity(),v);
		}
		// Switching swaps the button text and hint, saves the current text under the old type and
		// restores the other type's saved text; typing a phone, switching to email and back shows
		// the phone again.
		if (R.id.switch_type_btn == id) {
			if (registerType == TYPE_PHONE) {
				registerType = TYPE_EMAIL;
				switchTypeBtn.setText(R.string.register_type_phone);
				accountEdit.setHint(R.string.register_by_email_hit);
				savedPhone = accountEdit.getText().toString();
				accountEdit.setText(savedEmail);
			} else if (registerType == TYPE_EMAIL) {
				registerType = TYPE_PHONE;
				switchTypeBtn.setText(R.string.register_type_email);
				accountEdit.setHint(R.string.register_by_phone_hit);
				savedEmail = accountEdit.getText().toString();
				accountEdit.setText(savedPhone);
			}
		}


		if (R.id.pwd_visible_img == id) {
			// The eye icon's selected state mirrors whether the password is shown in plain text.
			if (!v.isSelected()) {
				v.setSelected(true);
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				v.setSelected(false);
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Keeps the cursor at the end of the text after the display switch.
			passwordEdit.setSelection(passwordEdit.length());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		super.onResume();
		// Resumes only when a code was sent and no new code request is pending.
		if (!captchaLoading && captchaSent) {
			captchaButton.onResume();
		}
	}

	@Override
	public void onStop() {
		// Pauses the countdown before the fragment stops.
		captchaButton.onStop();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Closes the keyboard and any progress dialog the presenter left open as the view goes
		// away.
		hideKeyboard();
		hiddenProgressDialog();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a local UserInfo from the server reply and the typed account, stores it with
	 * UserManager.login, then opens the user-info setup screen and finishes the host activity. A
	 * failed local save only shows a toast and navigation still happens; a null result does
	 * nothing and leaves the user here.
	 */
	private void loginWithResult(RegisterData.RegisterResult result) {
		if (result != null) {
			UserInfo userInfo = new UserInfo();
			userInfo.uid = result.uid;
			if(registerType== TYPE_PHONE) {
				// The account is read from the field at this moment, not from the value the
				// presenter sent.
				userInfo.tel = accountEdit.getText().toString();
			}else if(registerType==TYPE_EMAIL){
				userInfo.email = accountEdit.getText().toString();
			}
			userInfo.sign = result.sign;
			userInfo.nickName = result.nickName;
			userInfo.headImg = result.headImage;

			boolean isLoginSucceed = UserManager.login(userInfo);
			if (!isLoginSucceed) {
				ActToaster.getInstance().actToast(getActivity(), getString(R.string.login_writedb_error));
			}
			SM2Act.openUserInfoInit(getActivity(), result.uid, result.sign, result.nickName, result.headImage);
			getActivity().finish();
		}
	}
}
