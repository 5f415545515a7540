// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler. The sign-in request goes to
// WeiboRecorder.authRequests and the listener gets the user's answer (WeiboRecorder.choice) at once,
// as the SDK's in-app sign-in page answers it: a new token for WeiboRecorder.uid, a cancel or an error.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WeiboRecorder;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

public class SsoHandler {
    /** Lifetime of a new token, in seconds (30 days). */
    private static final long TOKEN_LIFETIME = 30L * 24 * 3600;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        WeiboRecorder.authRequests.add(authInfo);
        switch (WeiboRecorder.choice) {
            case CONFIRM:
                Bundle values = new Bundle();
                values.putString("uid", WeiboRecorder.uid);
                values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
                values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
                listener.onComplete(values);
                break;
            case CANCEL:
                listener.onCancel();
                break;
            default:
                listener.onWeiboException(new WeiboException("auth failed"));
                break;
        }
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        authorize(listener);
    }

    /** The answer went straight to the listener, so no activity result is waited for. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
