package com.bravomex.common.net;

import android.app.Activity;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;

/**
 * Signs the current user in to the web pages' server with the user's sign (sent in the common
 * params). The callback runs on the main thread either way.
 */
public class H5LoginUtils {
    private static final String LOGIN_BY_SIGN_URL = "http://h5.example/user/loginBySign";

    /**
     * After the app's own login: the web pages' session follows the new user.
     */
    public static void login(Activity activity, HttpCallbackBiz<MGBaseData> callback) {
        loginBySign(activity, callback);
    }

    public static void loginBySign(Activity activity, HttpCallbackBiz<MGBaseData> callback) {
        BaseApi.getInstance().get(LOGIN_BY_SIGN_URL, NetUtils.getCommonParams(), MGBaseData.class, false, callback);
    }
}
