/*
 * Lets the user log in with an account and password, or through a third-party platform, and
 * delegates the actual work to LoginPresenter. Account logins are checked locally before
 * presenter.login is called. Third-party logins start with onLoginTypeSelected, and their
 * authorization result comes back as an Intent on the Otto bus, which onReceiveIntent turns into
 * presenter.loginByThirdParty. The outcome returns through onLoginResult, which finishes the host
 * activity on success.
 */
package com.bravomex.login.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.login.login.presenter.LoginPresenter;
import com.squareup.otto.Subscribe;

/**
 * onLoginResult is the presenter's way to report the outcome of an account login back to this
 * fragment.
 */
public class LoginFragment extends BaseFragment implements LoginContract.View{

    private LoginPresenter presenter;

    /**
     * 账号
     */
    private ClearEditText accountEdit;

    /**
     * 密码
     */
    private ClearEditText passwordEdit;

    /**
     * 登录
     */
    private Button loginButton;

    /**
     * 忘记密码
     */
    private TextView forgetPasswordView;

    /**
     * 第三方分隔线(含"-使用第三方登录-")
     */
    private View thirdPlatformDivider;
    /**
     * 两个第三方平台中间的分隔线
     */
    private View thirdPlatformItemDivider;
    /**
     * 第三方登录区域
     */
    private View thirdPlatformLayout;

    /**
     * 微信登录按钮
     */
    private View wechatView;

    /**
     * 微博登录按钮
     */
    private View weiboView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists when the base class
        // runs its setup.
        presenter = new LoginPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.login_fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // One clear icon drawable is shared by both input fields.
        Drawable drawable = getResources().getDrawable(R.drawable.register_clear_icon);
        accountEdit = (ClearEditText) getView().findViewById(R.id.account);
        accountEdit.setClearDrawable(drawable);

        passwordEdit = (ClearEditText) getView().findViewById(R.id.password);
        passwordEdit.setClearDrawable(drawable);

        loginButton = (Button) getView().findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);

        // 忘记密码
        forgetPasswordView = (TextView) getView().findViewById(R.id.login_forget_psw);
        forgetPasswordView.setOnClickListener(this);

        // 第三方登录区域
        thirdPlatformDivider = getView().findViewById(R.id.third_platform_divider);
        thirdPlatformItemDivider = getView().findViewById(R.id.third_platform_item_divider);
        thirdPlatformLayout = getView().findViewById(R.id.third_platform_layout);
        wechatView = getView().findViewById(R.id.third_pf_wx);
        weiboView = getView().findViewById(R.id.third_pf_weibo);
        weiboView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Passes the activity to the presenter so it can work out which third-party platforms are
        // available.
        presenter.refreshThirdPartyState(getActivity());
    }

    /**
     * This is an Otto subscriber; needEventBus returns true for this fragment. Only the
     * action_third_pf_auth event is handled, and every other action is ignored.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        } else if ("action_third_pf_auth".equals(intent.getAction())) {
            boolean hasAuthed = intent.getBooleanExtra("result", false);
            if (hasAuthed) {
                // A missing platform extra reads as 0. Only platform 3 is handled here; any other
                // value leaves the event with no effect.
                int type = intent.getIntExtra("platform", 0);
                switch (type) {
                    case 3: // 微信
                        // The WeChat union id, nickname and avatar URL are read from the event's
                        // extras and passed to the presenter for the third-party login.
                        String unionId = intent.getStringExtra("unionid");
                        String nickname = intent.getStringExtra("name");
                        String avatar = intent.getStringExtra("avatar");
                        presenter.loginByThirdParty(type, unionId, nickname, avatar);
                        break;
                }
            } else {
                // A failed authorization hides the progress dialog and starts no login.
                hiddenProgressDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_psw:
                SM2Act.toUri(getActivity(), "ids://verify");
                break;
            case R.id.login_btn:
                // Repeated taps within the debounce window are dropped, so only one login request
                // is sent.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                String account = "";
                // The account is trimmed and must pass either the phone-number check or the email
                // check; otherwise a toast is shown and the click ends here.
                if (accountEdit.getText() != null && accountEdit.getText().toString() != null) {
                    account = accountEdit.getText().toString().trim();
                    if (!presenter.isPhoneNumber(account) && !presenter.isEmail(account)) {
                        ActToaster.getInstance().actToast(getActivity(), getString(R.string.err_pwd_not_same));
                        return;
                    }
                }

                String password = "";
                if (passwordEdit.getText() != null && passwordEdit.getText().toString() != null) {
                    password = passwordEdit.getText().toString().trim();
                    // The trimmed password must match the RegexValidateUtil rule, or a toast is
                    // shown and the click ends here.
                    if (!RegexValidateUtil.isValidPassword(password)) {
                        ActToaster.getInstance().actToast(getActivity(), getString(R.string.err_pwd));
                        return;
                    }
                }

                // The login is sent only when both strings are non-empty, and the soft keyboard is
                // hidden just before the request.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    Utils.setSoftInputVisible(getActivity(), accountEdit, false);
                    presenter.login(account, password);
                }
                break;
            case R.id.third_pf_wx:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Platform 3 is the same WeChat code that onReceiveIntent expects back in the
                // "platform" extra; 4 is sent for the Weibo button.
                presenter.onLoginTypeSelected(3);
                break;
            case R.id.third_pf_weibo:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                presenter.onLoginTypeSelected(4);
                break;
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onLoginResult(boolean loginResult) {
        if (loginResult) {
            ActToaster.getInstance().actToast(getActivity(), getString(R.string.login_success));
            // The host activity is finished 300 ms after the success toast. The getActivity()
            // check covers the fragment being detached during that delay.
            loginButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 300);

        } else {
            ActToaster.getInstance().actToast(getActivity(), getString(R.string.login_writedb_error));
        }
    }

    /**
     * For example, wxExist true and weiboExist false shows the third-party area, its divider and
     * the WeChat button, and hides the item divider and the Weibo button. The item divider appears
     * only when both platforms exist, and the whole area is hidden when neither does.
     */
    public void updateThirdPlatformVisibility(boolean wxExist, boolean weiboExist) {
        if (wxExist || weiboExist) {
            thirdPlatformLayout.setVisibility(View.VISIBLE);
            thirdPlatformDivider.setVisibility(View.VISIBLE);
        } else {
            thirdPlatformLayout.setVisibility(View.GONE);
            thirdPlatformDivider.setVisibility(View.GONE);
        }

        if (wxExist && weiboExist) {
            thirdPlatformItemDivider.setVisibility(View.VISIBLE);
        } else {
            thirdPlatformItemDivider.setVisibility(View.GONE);
        }

        if (wxExist) {
            wechatView.setVisibility(View.VISIBLE);
        } else {
            wechatView.setVisibility(View.GONE);
        }

        if (weiboExist) {
            weiboView.setVisibility(View.VISIBLE);
        } else {
            weiboView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hosting activities forward their activity-level results here, and this fragment passes
        // them on to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
