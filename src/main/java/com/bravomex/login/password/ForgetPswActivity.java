/*
 * First step of password recovery: the user enters a phone number or email, requests a
 * verification code, then submits account and code for server validation. A valid pair closes this
 * screen and opens the recover-password URI carrying both values. Two flags, shared by the click
 * handlers, the request callbacks and the lifecycle, track whether a code request is in flight and
 * whether a code has been sent. onResume uses them to decide whether to resume the resend
 * countdown, while onStop stops it every time.
 */
package com.bravomex.login.password;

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
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.register.data.VerifyCodeData;
import com.bravomex.login.utils.GDKeyboardUtils;
import com.bravomex.login.view.SMCaptchaButton;

import java.util.HashMap;

public class ForgetPswActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView nextBtn;
    private ClearEditText accountEdit;
    private ClearEditText captchaEdit;
    private TextView reGetCaptchaBtn;
    private SMCaptchaButton captchaButton;

    /**
     * Set true when a code request starts and cleared on every outcome: send success, server
     * failure, or an invalid account.
     */
    private boolean isCodeRequesting = false;
    /**
     * Set only after a successful send; once true it stays true for the life of the activity.
     */
    private boolean isCodeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.login_set_account_and_psw_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        TopBar topBar = (TopBar) findViewById(R.id.forget_psw_topbar);
        topBar.setBackBtnFinish(this);
        topBar.setTitle(getString(R.string.login_forget_psw_title));
        Drawable clearDrawable = getResources().getDrawable(R.drawable.register_clear_icon);

        accountEdit = (ClearEditText) findViewById(R.id.account_num_edit);
        accountEdit.setClearDrawable(clearDrawable);
        nextBtn = (TextView) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        captchaEdit = (ClearEditText) findViewById(R.id.captcha_et);
        captchaEdit.setClearDrawable(clearDrawable);
        reGetCaptchaBtn = (TextView) findViewById(R.id.re_get_captcha_btn);
        reGetCaptchaBtn.setOnClickListener(this);

        captchaButton = SMCaptchaButton.init(this, reGetCaptchaBtn);
        captchaButton.setCountDownText(getString(R.string.re_get_captcha));
        captchaButton.setCountingDownText(getString(R.string.resend_captcha_after));

        // Tapping the root layout hides the soft keyboard.
        findViewById(R.id.layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_get_captcha_btn:
                // Taps that isFastDoubleClick reports as rapid repeats are ignored.
                // isCodeRequesting is set before the request starts so that an onResume during it
                // does not resume the countdown.
                if (!ViewUtils.isFastDoubleClick()) {
                    hideKeyboard();
                    isCodeRequesting = true;
                    requestCaptcha();
                }
                break;
            case R.id.next_btn:
                if (!ViewUtils.isFastDoubleClick()) {
                    hideKeyboard();
                    verifyAccountInput();
                }
                break;
            case R.id.layout:
                GDKeyboardUtils.hideSoftKeyboard(this, v);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: the account must pass the phone or email check, then the code must be
     * non-empty; each failure shows its own toast and sends nothing.
     */
    private void verifyAccountInput() {
        String account = accountEdit.getText().toString();
        if (isValidAccount(account)) {
            String code = captchaEdit.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                validateVerifyCode(account, code);
            } else {
                ActToaster.getInstance().actToast(ForgetPswActivity.this, R.string.err_verify_code);
            }
        } else {
            ActToaster.getInstance().actToast(ForgetPswActivity.this, R.string.login_forget_psw_input_error);
        }
    }

    /**
     * Posts account and code for validation; the progress dialog opened here is closed in both
     * callbacks, and the success payload is not read.
     */
    private void validateVerifyCode(final String account, final String code) {
        showProgressDialog();
        GDRequest req = new GDRequest<>("http://qa.api.example/operate/user/validateVCode", CommGDResultData.class);
        final HashMap<String, String> params = NetUtils.getCommonParams();
        req.setMethod("post");
        params.put("account", account);
        params.put("code", code);
        req.setParams(params);
        req.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                hiddenProgressDialog();
                // finish() only marks this activity to close, so its context can still open the
                // next screen on the following line.
                finish();
                SM2Act.toUri(ForgetPswActivity.this, "ids://recoverPassword?account=" + Uri.encode(account) + "&code=" + Uri.encode(code));
            }

            @Override
            public void onFailure(int errCode, String msg) {
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(ForgetPswActivity.this, msg);
            }
        }));
        req.request();
    }

    /**
     * Sends a code request only for an account that passes isValidAccount; otherwise it clears
     * isCodeRequesting and shows the input-error toast with no request made.
     */
    private void requestCaptcha() {
        String account = accountEdit.getText().toString();
        if (isValidAccount(account)) {
            showProgressDialog();
            GDRequest req = new GDRequest<>("http://qa.api.example/operate/user/sendCode", VerifyCodeData.class);
            HashMap<String, String> params = NetUtils.getCommonParams();
            params.put("account", account);
            params.put("codeType", Integer.toString(2));
            req.setParams(params);
            req.setCallback(CallbackWrapper.getCallback(new Callback<VerifyCodeData.VerifyCodeResult>() {

                @Override
                public void onSuccess(VerifyCodeData.VerifyCodeResult resultData) {
                    onVerifyCodeResult(resultData);
                }

                // The reply payload is not used; reaching onSuccess is enough to treat the code as
                // sent.
                private void onVerifyCodeResult(VerifyCodeData.VerifyCodeResult data) {
                    hiddenProgressDialog();
                    onCaptchaSent();
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    isCodeRequesting = false;
                    hiddenProgressDialog();
                    ActToaster.getInstance().actToast(ForgetPswActivity.this, msg);
                }
            }));
            req.request();
        } else {
            isCodeRequesting = false;
            ActToaster.getInstance().actToast(ForgetPswActivity.this, R.string.login_forget_psw_input_error);
        }
    }

    /**
     * Runs only after a successful send: it updates both flags, restarts the countdown and
     * confirms with a toast.
     */
    private void onCaptchaSent() {
        isCodeRequesting = false;
        isCodeSent = true;
        captchaButton.restart();
        ActToaster.getInstance().actToast(ForgetPswActivity.this, getString(R.string.verify_code_has_send));
    }

    /**
     * Accepts the account when either RegexValidateUtil check passes; both checks always run.
     */
    private boolean isValidAccount(String account) {
        boolean isPhoneNumber = RegexValidateUtil.isMobile(account);
        boolean isEmail = RegexValidateUtil.isEmail(account);
        return isPhoneNumber || isEmail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the countdown only after a code was sent and while no new request is pending; a
        // pending request restarts it through onCaptchaSent if it succeeds.
        if (!isCodeRequesting && isCodeSent) {
            captchaButton.onResume();
        }
    }

    @Override
    public void onStop() {
        // Stops the countdown helper before the superclass handling, on every stop regardless of
        // the flags.
        captchaButton.onStop();
        super.onStop();
    }
}
