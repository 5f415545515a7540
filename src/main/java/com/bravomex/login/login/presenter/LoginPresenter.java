/*
 * Drives the login screen: it sends account-and-password or third-party logins to the server,
 * turns the returned LoginData into a UserInfo stored through UserManager, and reports the outcome
 * back to the LoginFragment. Both login paths go through saveLoginData, which also records in
 * preferences whether the session came from a third-party login. Third-party flows start through
 * ThirdApiAuthManager, which gets its results either through a listener or through
 * onActivityResult forwarded from the host. refreshThirdPartyState tells the fragment which
 * third-party buttons to show, based on what is installed.
 */
package com.bravomex.login.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.login.login.LoginContract;
import com.bravomex.login.login.LoginFragment;
import com.bravomex.login.login.ThirdApiAuthManager;
import com.bravomex.login.login.resp.LoginData;
import com.bravomex.login.login.resp.LoginResp;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginFragment fragment;
    /**
     * Created once per presenter and shared by the third-party login calls, the installed-app
     * check and the onActivityResult forwarding.
     */
    private ThirdApiAuthManager thirdApiAuthManager;

    public LoginPresenter(LoginFragment fragment) {
        this.fragment = fragment;
        this.thirdApiAuthManager = new ThirdApiAuthManager();
    }

    @Override
    public void login(String account, String password) {
        // The dialog opened here is closed in both callbacks, but only while the fragment still
        // has an activity.
        fragment.showProgressDialog();
        GDRequest req = new GDRequest<LoginResp>("http://qa.api.example/operate/user/login", LoginResp.class);
        req.setMethod("post");
        HashMap<String, String> map = NetUtils.getCommonParams();
        req.setParams(map);

        map.put("account", account);
        // The password is sent only as its MD5 digest; the account is sent as typed.
        map.put("password", EncryptMD5Tools.md5(password));

        req.setCallback(CallbackWrapper.getCallback(
                new Callback<LoginData>() {

                    @Override
                    public void onSuccess(LoginData resultData) {
                        handleLoginData(resultData);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The reply can arrive after the fragment lost its activity, so all UI
                        // work is skipped in that case; otherwise the message passed to onFailure
                        // is shown as a toast.
                        if (fragment != null && fragment.getActivity() != null) {
                            fragment.hiddenProgressDialog();
                            ActToaster.getInstance()
                                    .actToast(fragment.getActivity(), msg);
                        }
                    }

                    private void handleLoginData(LoginData resultData) {
                        if (fragment != null && fragment.getActivity() != null) {
                            fragment.hiddenProgressDialog();
                            // A success callback with no payload is treated as a network error,
                            // not as a login.
                            if (resultData == null) {
                                ActToaster.getInstance()
                                        .actToast(
                                                fragment.getActivity(),
                                                fragment.getActivity().getString(R.string.common_net_err));
                            } else {
                                // false records this as an account-and-password login in the
                                // stored isThird flag.
                                saveLoginData(resultData, false);
                            }
                        }
                    }
                }));
        // The value returned by request() is handed to the fragment's queue.
        fragment.addIdToQueue(req.request());
    }

    /**
     * Builds the session from a server reply and returns whether UserManager accepted it; the
     * fragment is told the result either way, and the isThird preference is written only on
     * success. resultData must be non-null; both callers check this first.
     */
    private boolean saveLoginData(LoginData resultData, boolean isOpenLogin) {
        UserInfo userInfo = new UserInfo();
        userInfo.uid = resultData.uid;
        if (!TextUtils.isEmpty(resultData.account)) {
            if (isEmail(resultData.account)) {
                userInfo.email = resultData.account;
            } else if (isPhoneNumber(resultData.account)) {
                userInfo.tel = resultData.account;
            } else {
                userInfo.email = resultData.account;
            }
        }
        // getSign falls back to secret when sign is empty.
        userInfo.sign = resultData.getSign();
        userInfo.nickName = resultData.nickName;
        userInfo.headImg = resultData.headImage;
        userInfo.answerAuth = resultData.answerAuth;
        boolean isSuccess = UserManager.login(userInfo);
        if (isSuccess) {
            PreferenceManager.getInstance().setBoolean("isThird", isOpenLogin);
        }
        fragment.onLoginResult(isSuccess);
        return isSuccess;
    }

    /**
     * Asks the auth manager about the first app, scans installed packages for the second, then
     * passes both flags to the fragment in one call.
     */
    public void refreshThirdPartyState(Context context) {
        boolean wxAppInstalled = thirdApiAuthManager.isWxAppInstalled();
        boolean isWbAppInstalled = isWeiboInstalled(context);
        fragment.updateThirdPlatformVisibility(wxAppInstalled, isWbAppInstalled);
    }

    /**
     * Returns true only when an installed package name, lower-cased, equals the name checked
     * below.
     */
    private boolean isWeiboInstalled(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            if ("com.sina.weibo".equals(packageInfo.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only types 3 and 4 start a login; any other value does nothing. The progress dialog is shown
     * only when the auth manager returns true for the started flow.
     */
    public void onLoginTypeSelected(int type) {
        switch (type) {
            case 3:
                if (thirdApiAuthManager.loginWechat(fragment.getActivity())) {
                    fragment.showProgressDialog();
                }
                break;
            case 4:
                if (thirdApiAuthManager.loginWeibo(fragment.getActivity(), true,
                        new ThirdApiAuthManager.WeiboAuthSuccessListener() {
                            @Override
                            public void onUserInfo(final String openId, final String nickName, String headImgUrl) {
                                loginByThirdParty(4, openId,
                                        nickName, headImgUrl);
                            }

                            @Override
                            public void onFailed() {
                                fragment.hiddenProgressDialog();
                            }
                        })) {
                    fragment.showProgressDialog();
                }
                break;
        }
    }

    /**
     * Sends the third-party identity to the server and, on success, stores the session with
     * isThird set to true; when the reply marks the account as new (isFirst), it then opens the
     * user-info setup screen. type is sent as a decimal string, for example 4 becomes "4".
     */
    public void loginByThirdParty(int type, String account, final String nickName, String headImgUrl) {
        GDRequest req = new GDRequest<LoginResp>("http://qa.api.example/operate/user/loginByThirdParty", LoginResp.class);
        HashMap<String, String> map = NetUtils.getCommonParams();
        req.setParams(map);
        req.setMethod("post");
        map.put("account", account);
        map.put("type", Integer.toString(type));
        map.put("headImage", headImgUrl);
        map.put("nickName", nickName);

        req.setCallback(CallbackWrapper.getCallback(new Callback<LoginData>() {

            @SuppressWarnings("ConstantConditions")
            private void handleLoginData(LoginData resultData) {
                fragment.hiddenProgressDialog();
                // isAdded is checked as well, so a reply arriving after the fragment left its
                // activity does nothing beyond the dialog call above.
                if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
                    if (resultData == null) {
                        ActToaster.getInstance()
                                .actToast(
                                        fragment.getActivity(),
                                        fragment.getActivity().getString(R.string.common_net_err));
                    } else {
                        // The setup screen opens only if UserManager accepted the session.
                        if (saveLoginData(resultData, true)) {
                            if (resultData.isFirst) {
                                // The raw secret is passed here, not the value of getSign().
                                SM2Act.openUserInfoInit(fragment.getActivity(), resultData.uid, resultData.secret, resultData.nickName, resultData.headImage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(LoginData resultData) {
                handleLoginData(resultData);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                fragment.hiddenProgressDialog();
                if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
                    ActToaster.getInstance().actToast(fragment.getActivity(), msg);
                }
            }
        }));
        req.request();
    }

    /**
     * Matches exactly 11 digits with a leading 1, for example "13800000000"; "1380000000" (10
     * digits) or "+8613800000000" fail. Empty or null input returns false before the regex runs.
     */
    public boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            /**
             * 不同运营商的规则不同
             */
            Pattern p = Pattern.compile("^[1][0-9]{10}$");
            Matcher m = p.matcher(phoneNumber);
            return m.matches();
        }
    }

    /**
     * Requires word characters, an @, and at least one dot-separated part after it: "a.b@c-d.com"
     * matches, "a@b" does not. Empty or null input returns false.
     */
    public boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
            Matcher m = p.matcher(email);
            return m.matches();
        }
    }

    /**
     * Passes the host's activity results straight to thirdApiAuthManager; this is the only route
     * by which this class hands them on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        thirdApiAuthManager.onActivityResult(requestCode, resultCode, data);
    }
}
