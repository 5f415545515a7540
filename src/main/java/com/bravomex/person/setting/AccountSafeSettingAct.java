/*
 * Account security settings screen. It loads the user's binding state (phone, email and the Weibo
 * and WeChat flags) from the server, then shows the phone and email values and the two third-party
 * toggles. Every click handler and updateView need the loaded model (accountSafeSettings); until
 * it arrives, taps do nothing. Tapping a bound toggle asks to confirm an unbind; tapping an
 * unbound one starts third-party auth. Weibo auth returns through a listener, while WeChat auth
 * returns as an event-bus intent in onReceiveIntent, and both then call bindThirdAccount. Platform
 * codes 4 (Weibo) and 3 (WeChat) go to the server as the "type" parameter.
 */
package com.bravomex.person.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;
import com.bravomex.login.login.ThirdApiAuthManager;
import com.bravomex.person.setting.data.AccountSafeSettingsModel;
import com.bravomex.person.setting.data.AccountSafeSettingsResp;
import com.squareup.otto.Subscribe;

public class AccountSafeSettingAct extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private View phoneItem;
    private View emailItem;
    private TextView phoneDesc;
    private TextView emailDesc;
    private View phoneArrow;
    private View emailArrow;
    private TextView weiboTitle;
    private TextView wxTitle;
    private ImageView weiboCheckbox;
    private ImageView wxCheckbox;

    /**
     * Created in onCreate; onActivityResult forwards results to it so auth flows started from this
     * activity can finish.
     */
    private ThirdApiAuthManager thirdApiAuthManager;
    /**
     * Null until loadSafeSettings succeeds. Bind and unbind callbacks update its flags locally
     * instead of reloading from the server.
     */
    private AccountSafeSettingsModel accountSafeSettings;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void handlerIntent(Intent intent, Uri data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thirdApiAuthManager = new ThirdApiAuthManager();
    }

    /**
     * Only a successful "action_third_pf_auth" intent is acted on. Platform 3 is bound with its
     * unionid; a missing platform extra defaults to 0 and, like any other code, is ignored.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && "action_third_pf_auth".equals(intent.getAction())) {
            boolean result = intent.getBooleanExtra("result", false);
            if (result) {
                int platform = intent.getIntExtra("platform", 0);
                String unionId;
                switch (platform) {
                    // 3: WeChat
                    case 3:
                        unionId = intent.getStringExtra("unionid");
                        bindThirdAccount(platform, unionId);
                        break;
                }
            }
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.settings_account_safe_act;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.setting_topbar);
        topBar.setTitle(getString(R.string.setting_account_safe));
        topBar.onlyLeft(this);

        // Each row is an included layout sharing the ids setting_item_text, text_desc and arrow,
        // so views are looked up inside the row, not the whole window.
        phoneItem = findViewById(R.id.phone_num);
        ((TextView) phoneItem.findViewById(R.id.setting_item_text)).setText(R.string.setting_account_safe_phone);
        phoneDesc = (TextView) phoneItem.findViewById(R.id.text_desc);
        phoneDesc.setTextColor(Color.parseColor("#999999"));
        phoneDesc.setTextSize(14);
        phoneArrow = phoneItem.findViewById(R.id.arrow);
        phoneItem.setOnClickListener(this);

        emailItem = findViewById(R.id.email);
        ((TextView) emailItem.findViewById(R.id.setting_item_text)).setText(R.string.setting_account_safe_email);
        emailDesc = (TextView) emailItem.findViewById(R.id.text_desc);
        emailDesc.setTextColor(Color.parseColor("#999999"));
        emailDesc.setTextSize(14);
        emailArrow = emailItem.findViewById(R.id.arrow);
        emailItem.setOnClickListener(this);

        View weiboBind = findViewById(R.id.third_pf_weibo);
        weiboTitle = ((TextView) weiboBind.findViewById(R.id.setting_item_text));
        weiboTitle.setText(getString(R.string.setting_account_safe_wb));
        weiboCheckbox = (ImageView) weiboBind.findViewById(R.id.checkbox);
        // The tag holds the same platform code (4) used when this toggle binds or unbinds.
        weiboCheckbox.setTag(Integer.valueOf(4));
        weiboCheckbox.setOnClickListener(this);

        View wxBind = findViewById(R.id.third_pf_wx);
        wxTitle = ((TextView) wxBind.findViewById(R.id.setting_item_text));
        wxTitle.setText(getString(R.string.setting_account_safe_wx));
        wxCheckbox = (ImageView) wxBind.findViewById(R.id.checkbox);
        // WeChat's toggle is tagged with code 3, matching the bind and unbind requests.
        wxCheckbox.setTag(Integer.valueOf(3));
        wxCheckbox.setOnClickListener(this);

        View editPsw = findViewById(R.id.edit_psw);
        ((TextView) editPsw.findViewById(R.id.setting_item_text)).setText(R.string.setting_account_safe_edit_psw);
        editPsw.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The dialog is hidden in every branch of the loadSafeSettings callbacks.
        showProgressDialog();
        loadSafeSettings();
    }

    /**
     * Enabled state and alpha are reset first, so a toggle disabled by an earlier call comes back
     * when the bindings change.
     */
    private void updateView() {
        if (accountSafeSettings != null) {
            weiboCheckbox.setSelected(accountSafeSettings.weibo);
            wxCheckbox.setSelected(accountSafeSettings.wechat);
            weiboTitle.setEnabled(true);
            wxTitle.setEnabled(true);
            weiboCheckbox.setAlpha(1f);
            wxCheckbox.setAlpha(1f);
            boolean showPhoneDesc = !TextUtils.isEmpty(accountSafeSettings.phone);
            boolean showEmailDesc = !TextUtils.isEmpty(accountSafeSettings.email);
            // A bound value is shown as text with the arrow hidden. An empty one shows only the
            // arrow, which marks the row as tappable to bind.
            if (showPhoneDesc) {
                phoneDesc.setText(accountSafeSettings.phone);
                phoneDesc.setVisibility(View.VISIBLE);
                phoneArrow.setVisibility(View.GONE);
            } else {
                phoneDesc.setVisibility(View.GONE);
                phoneArrow.setVisibility(View.VISIBLE);
            }
            if (showEmailDesc) {
                emailDesc.setText(accountSafeSettings.email);
                emailDesc.setVisibility(View.VISIBLE);
                emailArrow.setVisibility(View.GONE);
            } else {
                emailDesc.setVisibility(View.GONE);
                emailArrow.setVisibility(View.VISIBLE);
            }
            // Without phone or email, one third-party login must stay bound. For example, with
            // weibo=true and wechat=false, the Weibo toggle is dimmed to 0.5 and its title
            // disabled, so onClick refuses to unbind it. With wechat=true and weibo=false, the
            // WeChat toggle is blocked instead.
            if (!showEmailDesc && !showPhoneDesc) {
                if (!accountSafeSettings.wechat) {
                    weiboTitle.setEnabled(false);
                    weiboCheckbox.setAlpha(0.5f);
                } else if (!accountSafeSettings.weibo) {
                    wxTitle.setEnabled(false);
                    wxCheckbox.setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until the settings have loaded.
        if (accountSafeSettings != null) {
            switch (v.getId()) {
                // The phone row only navigates when no phone is bound. The flag tells the bind
                // page whether an email already exists; for example, with email set and phone
                // empty, the query ends in isPhone=true&isOtherNormalAccountBind=true.
                case R.id.phone_num:
                    if (TextUtils.isEmpty(accountSafeSettings.phone)) {
                        SM2Act.toUri(this, "ids://bindAccount?isPhone=true&isOtherNormalAccountBind=" +
                                (!TextUtils.isEmpty(accountSafeSettings.email)));
                    }
                    break;
                case R.id.email:
                    if (TextUtils.isEmpty(accountSafeSettings.email)) {
                        SM2Act.toUri(this, "ids://bindAccount?isPhone=false&isOtherNormalAccountBind=" +
                                (!TextUtils.isEmpty(accountSafeSettings.phone)));
                    }
                    break;
                // Changing the password requires a bound phone or email; without either, only a
                // toast is shown.
                case R.id.edit_psw:
                    if (!hasAnyBinding()) {
                        ActToaster.getInstance().actToast(this, R.string.setting_account_safe_no_account);
                    } else {
                        SM2Act.toUri(this, "ids://updatePassword");
                    }
                    break;
            }
            // The toggles are matched by view identity outside the switch. A disabled title blocks
            // the tap, and isFastDoubleClick filters repeated taps.
            if (v == weiboCheckbox) {
                if (weiboTitle.isEnabled() && !ViewUtils.isFastDoubleClick()) {
                    if (accountSafeSettings.weibo) {
                        showUnbindDialog(4);
                    } else {
                        // Weibo auth returns the uid straight to this listener, which binds it
                        // with code 4. A failed auth does nothing.
                        thirdApiAuthManager.loginWeibo(this, false,
                                new ThirdApiAuthManager.WeiboAuthSuccessListener() {
                                    @Override
                                    public void onUserInfo(String uid, String token, String data) {
                                        bindThirdAccount(4, uid);
                                    }

                                    @Override
                                    public void onFailed() {

                                    }
                                });
                    }
                }
            } else if (v == wxCheckbox) {
                if (wxTitle.isEnabled() && !ViewUtils.isFastDoubleClick()) {
                    if (accountSafeSettings.wechat) {
                        showUnbindDialog(3);
                    } else {
                        // The WeChat result does not come back here; it arrives later through
                        // onReceiveIntent.
                        thirdApiAuthManager.loginWechat(this);
                    }
                }
            }
        }
    }

    /**
     * Only phone or email counts as a binding here; third-party bindings are not considered.
     */
    private boolean hasAnyBinding() {
        return accountSafeSettings != null &&
                (!TextUtils.isEmpty(accountSafeSettings.phone) || !TextUtils.isEmpty(accountSafeSettings.email));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Phone and email are copied from the locally stored default user over the loaded values.
        // The view is redrawn only when at least one of them is non-empty.
        if (accountSafeSettings != null) {
            UserInfo userInfo = UserManager.getDefaultUserInfo();
            if (userInfo != null) {
                accountSafeSettings.email = userInfo.email;
                accountSafeSettings.phone = userInfo.tel;
                if (!TextUtils.isEmpty(accountSafeSettings.email)) {
                    updateView();
                } else if (!TextUtils.isEmpty(accountSafeSettings.phone)) {
                    updateView();
                }
            }
        }
    }

    /**
     * The identifier (Weibo uid or WeChat unionid) is sent as "account" with the platform code as
     * "type". On success only the matching local flag is set, and updateView recomputes which
     * toggles may be used.
     */
    private void bindThirdAccount(final int platform, String identifier) {
        showProgressDialog();
        GDRequest<CommGDResultData> request = new GDRequest<>("https://qa.api.example/operate/user/bindThirdAccount", CommGDResultData.class);
        request.setParams(NetUtils.getCommonParams());
        request.setMethod("post");
        request.setParam("account", identifier);
        request.setParam("type", Integer.toString(platform));
        request.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hiddenProgressDialog();
                // Skips updating the model and views when nothing has loaded or the activity is
                // closing; the dialog is still hidden first.
                if (accountSafeSettings == null || isFinishing()) {
                    return;
                }
                switch (platform) {
                    case 4:
                        accountSafeSettings.weibo = true;
                        updateView();
                        break;
                    case 3:
                        accountSafeSettings.wechat = true;
                        updateView();
                        break;
                }
                ActToaster.getInstance().actToast(AccountSafeSettingAct.this, R.string.setting_account_binding_success);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the server message is toasted and the local binding state stays
                // unchanged.
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(AccountSafeSettingAct.this, msg);
            }
        }));
        request.request();
    }

    /**
     * The platform name is put into the dialog title's format string; an unknown code leaves it
     * empty. Only the positive action is wired, to unbindThirdAccount.
     */
    private void showUnbindDialog(final int platform) {
        String message = "";
        switch (platform) {
            case 4:
                message =  getString(R.string.login_third_platform_weibo);
                break;
            case 3:
                message = getString(R.string.login_third_platform_wx);
                break;
        }
        showDialog(getString(R.string.setting_account_safe_unbind_dlg_title, message), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindThirdAccount(platform);
            }
        }, null);
    }

    /**
     * Unbinding sends only the platform code; on success the matching flag is cleared and
     * updateView runs again.
     */
    private void unbindThirdAccount(final int platform) {
        showProgressDialog();
        GDRequest<CommGDResultData> request = new GDRequest<>("https://qa.api.example/operate/user/unBindAccountInfo", CommGDResultData.class);
        request.setParams(NetUtils.getCommonParams());
        request.setMethod("post");
        request.setParam("type", Integer.toString(platform));
        request.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hiddenProgressDialog();
                if (accountSafeSettings == null || isFinishing()) {
                    return;
                }
                switch (platform) {
                    case 4:
                        accountSafeSettings.weibo = false;
                        updateView();
                        break;
                    case 3:
                        accountSafeSettings.wechat = false;
                        updateView();
                        break;
                }
                ActToaster.getInstance().actToast(AccountSafeSettingAct.this, R.string.setting_account_unbinding_success);
            }

            @Override
            public void onFailure(int code, String msg) {
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(AccountSafeSettingAct.this, msg);
            }
        }));
        request.request();
    }

    /**
     * Fetches the binding state. On success the email and phone are also saved into UserManager
     * under the current user id, which is where onResume reads them back from.
     */
    private void loadSafeSettings() {
        GDRequest<AccountSafeSettingsResp> request = new GDRequest<>("https://qa.api.example/operate/user/userAccountState",
                AccountSafeSettingsResp.class);
        request.setParams(NetUtils.getCommonParams());
        request.setCallback(CallbackWrapper.getCallback(new Callback<AccountSafeSettingsModel>() {
            @Override
            public void onSuccess(AccountSafeSettingsModel data) {
                onSafeSettingsLoaded(data);
            }

            public void onSafeSettingsLoaded(AccountSafeSettingsModel data) {
                if (data != null) {
                    accountSafeSettings = data;
                    UserManager.saveUserEmail(UserManager.getUserId(), data.email);
                    UserManager.saveUserPhone(UserManager.getUserId(), data.phone);
                    hiddenProgressDialog();
                    // The content view is made visible only after data arrives, so the rows never
                    // show before the model exists.
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                    updateView();
                } else {
                    // A null model closes the screen at once, without a toast.
                    hiddenProgressDialog();
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hiddenProgressDialog();
                ActToaster.getInstance().actToast(AccountSafeSettingAct.this, msg);
                // A failed load toasts the server message and finishes the activity 600 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 600);
            }
        }));
        request.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The auth manager gets every activity result, after the base class has handled it.
        thirdApiAuthManager.onActivityResult(requestCode, resultCode, data);
    }
}
