// Stand-in for the QQ SDK's com.tencent.tauth.Tencent. shareToQQ records the share in QQRecorder and
// gives the listener the user's answer (QQRecorder.choice): {"ret":0}, a cancel or an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        QQRecorder.appIds.add(appId);
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        QQRecorder.shareRequests.add(new Bundle(params));
        switch (QQRecorder.choice) {
            case CONFIRM:
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
                break;
            case CANCEL:
                listener.onCancel();
                break;
            default:
                listener.onError(new UiError(-6, "share failed", null));
                break;
        }
    }
}
