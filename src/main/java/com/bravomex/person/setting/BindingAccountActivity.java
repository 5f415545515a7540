/*
 * Lets a signed-in user bind a phone number or an email to the account, chosen by the isPhone URI
 * flag, by first requesting a verification code and then submitting the account with that code.
 * handlerIntent fixes the mode. onInitView wires the views and the captcha button. onInitData,
 * which needs accountEdit already assigned, sets the title and hint for that mode. Both requests
 * pass isValidAccount first. A successful bind stores the account locally through UserManager and
 * may forward to the recoverPassword route, while codeRequesting and codeSent decide whether
 * onResume resumes the countdown.
 */
package com.bravomex.person.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.register.data.VerifyCodeData;
import com.bravomex.login.utils.GDKeyboardUtils;
import com.bravomex.login.view.SMCaptchaButton;

import java.util.HashMap;

public class BindingAccountActivity extends BaseFragmentActivity implements View.OnClickListener {

  private ClearEditText accountEdit;
  private ClearEditText captchaEdit;
  private SMCaptchaButton captchaButton;
  private TextView nextButton;
  private TextView reGetCaptchaView;
  /**
   * True binds a phone number and false an email; it picks the title, the hint, the validation
   * rule and which UserManager field is saved.
   */
  private boolean phoneMode = true;
  // 第三方账号登录绑定普通账号
  private boolean otherNormalAccountBind;

  /**
   * Set when resend is clicked and cleared only in onCodeSent, so it stays true after a rejected
   * account or a failed send request.
   */
  private boolean codeRequesting = false;
  /**
   * Becomes true after the first successful send; together with codeRequesting it gates the
   * countdown resume in onResume.
   */
  private boolean codeSent = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onInitData() {
    super.onInitData();
    TopBar topBar = (TopBar) findViewById(R.id.forget_psw_topbar);
    topBar.setBackBtnFinish(this);
    topBar.setTitle(getString(phoneMode ? R.string.setting_account_binding_phone : R.string.setting_account_binding_email));
    accountEdit.setHint(phoneMode ? R.string.setting_account_safe_phone : R.string.setting_account_safe_email);
  }

  @Override
  protected int getActivityLayout() {
    return R.layout.login_set_account_and_psw_act;
  }

  @Override
  protected void handlerIntent(Intent intent, Uri uri) {
    super.handlerIntent(intent, uri);
    // Without a URI both flags keep their field defaults: phone mode, and otherNormalAccountBind
    // false. With a URI, a missing parameter reads as true, so a URI lacking
    // isOtherNormalAccountBind suppresses the recoverPassword jump after binding.
    if (uri != null) {
      phoneMode = uri.getBooleanQueryParameter("isPhone", true);
      otherNormalAccountBind = uri.getBooleanQueryParameter("isOtherNormalAccountBind", true);
    }
  }

  @Override
  protected void onInitView() {
    super.onInitView();
    Resources resources = getResources();
    Drawable clearDrawable = resources.getDrawable(R.drawable.register_clear_icon);
    accountEdit = (ClearEditText) findViewById(R.id.account_num_edit);
    accountEdit.setClearDrawable(clearDrawable);
    nextButton = (TextView) findViewById(R.id.next_btn);
    nextButton.setOnClickListener(this);
    captchaEdit = (ClearEditText) findViewById(R.id.captcha_et);
    captchaEdit.setClearDrawable(clearDrawable);
    reGetCaptchaView = (TextView) findViewById(R.id.re_get_captcha_btn);
    reGetCaptchaView.setOnClickListener(this);
    // SMCaptchaButton takes over the resend view; onCodeSent, onResume and onStop forward to it.
    captchaButton = SMCaptchaButton.init(this, reGetCaptchaView);
    captchaButton.setCountDownText(getString(R.string.re_get_captcha));
    captchaButton.setCountingDownText(getString(R.string.resend_captcha_after));
    //键盘消失
    findViewById(R.id.layout).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.re_get_captcha_btn:
        // isFastDoubleClick filters repeated taps so that one burst of taps sends one request.
        if (!ViewUtils.isFastDoubleClick()) {
          hideKeyboard();
          codeRequesting = true;
          sendVerifyCode();
        }
        break;
      case R.id.next_btn:
        if (!ViewUtils.isFastDoubleClick()) {
          hideKeyboard();
          verifyAndBind();
        }
        break;
      case R.id.layout:
        // Tapping the root layout only dismisses the soft keyboard.
        GDKeyboardUtils.hideSoftKeyboard(BindingAccountActivity.this, v);
        break;
    }
  }

  /**
   * 校验并绑定
   */
  private void verifyAndBind() {
    // Checks run in order: the account format for the current mode, then a non-empty code; each
    // failure shows its own toast and sends nothing.
    String account = accountEdit.getText().toString();
    if (isValidAccount(account)) {
      String captcha = captchaEdit.getText().toString();
      if (!TextUtils.isEmpty(captcha)) {
        bindAccount(account, captcha);
      } else {
        ActToaster.getInstance().actToast(BindingAccountActivity.this, R.string.err_verify_code);
      }
    } else {
      ActToaster.getInstance().actToast(BindingAccountActivity.this, R.string.login_forget_psw_input_error);
    }
  }

  /**
   * 绑定
   */
  private void bindAccount(final String account, final String code) {
    showProgressDialog();
    GDRequest request =
            new GDRequest<>("http://api.example/operate/user/bindAccountInfo", CommGDResultData.class);
    HashMap<String, String> params = NetUtils.getCommonParams();
    request.setMethod("post");
    params.put("account", account);
    params.put("code", code);
    // Defaults to true when the preference was never written.
    final boolean isThird = PreferenceManager.getInstance().getBoolean("isThird", true);
    request.setParams(params);
    request.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
      @Override
      public void onSuccess(Object result) {
        hiddenProgressDialog();
        saveBoundAccount(account);
        // Only a third-party login that is not binding a normal account continues to the
        // recoverPassword route, carrying the account and code URI-encoded; in every case the
        // screen then closes.
        if (isThird && !otherNormalAccountBind) {
          SM2Act.toUri(BindingAccountActivity.this, "ids://recoverPassword?account=" + Uri.encode(account) + "&code=" + Uri.encode(code));
        }
        finish();
      }

      @Override
      public void onFailure(int code, String message) {
        hiddenProgressDialog();
        ActToaster.getInstance().actToast(BindingAccountActivity.this, message);
      }
    }));
    request.request();
  }

  /**
   * Writes the bound value under the current user id, as the phone number in phone mode and
   * otherwise as the email.
   */
  private void saveBoundAccount(String account) {
    if (phoneMode) {
      UserManager.saveUserTel(UserManager.getUserId(), account);
    } else {
      UserManager.saveUserEmail(UserManager.getUserId(), account);
    }
  }

  /**
   * 重新获取验证码
   */
  private void sendVerifyCode() {
    String account = accountEdit.getText().toString();
    // An invalid account gets the same input-error toast as in verifyAndBind, and no request is
    // made.
    if (isValidAccount(account)) {
      showProgressDialog();
      GDRequest getCaptchaTask = new GDRequest<>("http://api.example/operate/user/sendCode", VerifyCodeData.class);
      HashMap<String, String> params = NetUtils.getCommonParams();
      params.put("account", account);
      params.put("codeType", Integer.toString(3));
      getCaptchaTask.setParams(params);
      getCaptchaTask.setCallback(CallbackWrapper.getCallback(new Callback<VerifyCodeData.VerifyCodeResult>() {

        @Override
        public void onSuccess(VerifyCodeData.VerifyCodeResult result) {
          hiddenProgressDialog();
          onCodeSent();
        }

        @Override
        public void onFailure(int code, String message) {
          hiddenProgressDialog();
          ActToaster.getInstance().actToast(BindingAccountActivity.this, message);
        }
      }));
      getCaptchaTask.request();
    } else {
      ActToaster.getInstance().actToast(BindingAccountActivity.this, R.string.login_forget_psw_input_error);
    }
  }

  private void onCodeSent() {
    codeRequesting = false;
    codeSent = true;
    // Restarts the captcha button's countdown, after codeRequesting was cleared, so onResume may
    // resume it later.
    captchaButton.restart();
    ActToaster.getInstance().actToast(BindingAccountActivity.this, getString(R.string.verify_code_has_send));
  }

  private boolean isValidAccount(String account) {
    boolean isPhoneNumber = RegexValidateUtil.isMobile(account);
    boolean isEmail = RegexValidateUtil.isEmail(account);
    return phoneMode && isPhoneNumber || !phoneMode && isEmail;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resumes the button only after a code went out and no newer send is pending.
    if (!codeRequesting && codeSent) {
      captchaButton.onResume();
    }
  }

  @Override
  public void onStop() {
    // The button is stopped before the superclass handles onStop.
    this.captchaButton.onStop();
    super.onStop();
  }
}
