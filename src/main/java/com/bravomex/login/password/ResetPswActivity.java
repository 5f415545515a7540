/*
 * Last step of password recovery: it takes the account and verification code from the launching
 * URI's query parameters, lets the user type a new password with a show/hide toggle, and posts all
 * three to the reset endpoint. On success it posts an event on the Otto bus, shows a toast and
 * closes itself after a short delay. handlerIntent fills account and code, which resetPassword
 * later sends unchanged.
 */
package com.bravomex.login.password;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.utils.GDKeyboardUtils;

import java.util.HashMap;

public class ResetPswActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String account;
    private String code;
    private ClearEditText passwordEdit;
    private TextView completeBtn;
    private ImageView pwdVisibleImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        if (uri != null) {
            account = uri.getQueryParameter("account");
            code = uri.getQueryParameter("code");
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
                finish();
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.login_reset_psw_act;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        TopBar topBar = (TopBar) findViewById(R.id.forget_psw_topbar);
        topBar.setBackBtnFinish(this);
        topBar.setTitle(getString(R.string.login_forget_reset_psw_title));

        Drawable clearDrawable = getResources().getDrawable(R.drawable.register_clear_icon);

        passwordEdit = (ClearEditText) findViewById(R.id.password_edit);
        // The field starts masked, matching the toggle image's unselected state set below.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setClearDrawable(clearDrawable);

        pwdVisibleImg = (ImageView) findViewById(R.id.pwd_visible_img);
        pwdVisibleImg.setOnClickListener(this);
        pwdVisibleImg.setSelected(false);

        completeBtn = (TextView) findViewById(R.id.complete_btn);
        completeBtn.setOnClickListener(this);

        findViewById(R.id.layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_btn:
                if (!ViewUtils.isFastDoubleClick()) {
                    hideKeyboard();
                    submitNewPassword();
                }
                break;
            case R.id.pwd_visible_img:
                // The image's selected state records visibility: selected shows plain text,
                // unselected masks it, and each tap flips both.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    v.setSelected(false);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation change.
                passwordEdit.setSelection(passwordEdit.length());
                break;
            case R.id.layout:
                GDKeyboardUtils.hideSoftKeyboard(this, v);
                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        String password = passwordEdit.getText().toString();
        // Only passwords accepted by RegexValidateUtil.isValidPassword are sent; any other gets an
        // error toast and no request.
        if (RegexValidateUtil.isValidPassword(password)) {
            resetPassword(password);
        } else {
            ActToaster.getInstance().actToast(ResetPswActivity.this, R.string.err_pwd);
        }
    }

    private void resetPassword(String psw) {
        showProgressDialog();
        GDRequest req = new GDRequest<>("http://qa.api.example/operate/user/resetPass", CommGDResultData.class);
        HashMap<String, String> params = NetUtils.getCommonParams();
        params.put("account", account);
        params.put("code", code);
        // The new password is sent as its MD5 digest, the same form the login request uses.
        params.put("password", EncryptMD5Tools.md5(psw));
        req.setMethod("post");
        req.setParams(params);
        req.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                // Subscribers on the Otto bus receive an Intent whose action is
                // action_reset_password, posted before the dialog closes.
                notifyPasswordReset();
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(ResetPswActivity.this, R.string.login_reset_psw_success);
                // finish runs 500 ms later on the UI thread through the password field's handler,
                // after the success toast has been shown.
                passwordEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500L);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // On failure the screen stays open and the server message is shown as a toast.
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(ResetPswActivity.this, msg);
            }
        }));
        req.request();
    }

    private void notifyPasswordReset() {
        Intent intent = new Intent("action_reset_password");
        OttoEvent.getBus().post(intent);
    }

}
