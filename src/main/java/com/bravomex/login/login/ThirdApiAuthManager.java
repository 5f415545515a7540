/*
 * Starts WeChat and Weibo authorization through their SDKs. The WeChat path only sends an auth
 * request; its result arrives outside this class. The Weibo path keeps an SsoHandler that only
 * finishes when the caller forwards onActivityResult. On success it stores the token and either
 * fetches the user profile from the Weibo users/show API or reports only the uid. Failures on the
 * Weibo path, including an invalid session, cancellation, a network error or unparseable JSON, are
 * reported through WeiboAuthSuccessListener.onFailed.
 */
package com.bravomex.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.MGSingleInstance;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;
import com.brivazo.mgshare.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdApiAuthManager {

    /**
     * Created and registered once in getWxApi(), then reused by every later call.
     */
    private IWXAPI wxApi;

    private SsoHandler mSsoHandler;

    public boolean loginWechat(Activity act) {
        // When the installed WeChat does not support this API, a toast is shown and false is
        // returned, so no request is sent.
        if (getWxApi().isWXAppSupportAPI()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state value unchanged with its auth response.
            req.state = "weixin";
            getWxApi().sendReq(req);
            return true;
        } else {
            if (act != null) {
                ActToaster.getInstance().actToast(act, R.string.share_low_wechat);
            }
            return false;
        }
    }

    private IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MGSingleInstance.getContext(), "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    public boolean isWxAppInstalled() {
        return getWxApi().isWXAppInstalled();
    }

    public interface WeiboAuthSuccessListener {
        void onUserInfo(String openId, String nickName, String avatar);

        void onFailed();
    }

    /**
     * Returns false only when act is null. A true result means authorization has started, not that
     * it has succeeded.
     */
    public boolean loginWeibo(Activity act, final boolean getUserInfo, final WeiboAuthSuccessListener listener) {
        if (act == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return false;
        }

        AuthInfo mAuthInfo = new AuthInfo(MGSingleInstance.getContext(), "YOUR_WEIBO_APP_KEY",
                "http://auth.sample-app.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The handler is kept in a field so that onActivityResult can pass it the result; each
        // call replaces the previous handler.
        mSsoHandler = new SsoHandler(act, mAuthInfo);
        mSsoHandler.authorize(new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onComplete(Bundle values) {
                // The token is written through AccessTokenKeeper and also stored in preferences
                // before its validity is checked.
                Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
                // 保存 token 令牌
                AccessTokenKeeper.writeAccessToken(MGSingleInstance.getContext(), mAccessToken);
                MGPreferenceManager.getInstance().setString("sinawb_accesstoken_key", mAccessToken
                        .getToken());
                if (mAccessToken.isSessionValid()) {
                    final String accessToken = mAccessToken.getToken();
                    String userId = values.getString("uid");
                    // When getUserInfo is false, the uid is reported with a null nickname and a
                    // null avatar, and no profile request is made.
                    if (getUserInfo) {
                        RawRequest req = new RawRequest(MGSingleInstance.getContext(), "https://api.weibo" +
                                ".com/2/users/show.json?access_token=" + accessToken + "&uid=" + userId);
                        req.setCallback(new IRequest.ICallback<String>() {
                            @Override
                            public void onSuccess(String originalData) {

                                try {
                                    JSONObject jo = new JSONObject(originalData);
                                    // optString returns "" for a missing key instead of throwing,
                                    // so only text that is not valid JSON reaches the catch block.
                                    String userId = jo.optString("id");
                                    String nickName = jo.optString("screen_name");
                                    String avatar = jo.optString("avatar_large");
                                    if (listener != null) {
                                        listener.onUserInfo(userId, nickName, avatar);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (listener != null) {
                                        listener.onFailed();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String msg) {
                                if (listener != null) {
                                    listener.onFailed();
                                }
                            }
                        });
                        req.request();
                    } else {
                        if (listener != null) {
                            listener.onUserInfo(userId, null, null);
                        }
                    }

                } else {
                    String code = values.getString("code");
                    String message = "失败";
                    if (!TextUtils.isEmpty(code)) {
                        message = message + "\n错误代码: " + code;
                    }
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the authorization is reported to the listener as a failure.
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive when no Weibo login is pending are ignored. The handler is cleared
        // after the first result, so later results, which LoginAct and AddAccountActivity forward
        // as well, never reach it.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            mSsoHandler = null;
        }
    }

}
