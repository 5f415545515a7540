// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK. Requests go to
// WeiboRecorder; the answer (WeiboRecorder.choice) comes back to the sending activity as a new
// intent, which handleWeiboResponse turns into a BaseResponse, as with the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WeiboRecorder;

public class WeiboShareSDK {
    private static final String EXTRA_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_MSG = "_weibo_resp_errstr";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                WeiboRecorder.registeredKeys.add(appKey);
                return WeiboRecorder.appInstalled;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return WeiboRecorder.appInstalled;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return getWeiboAppSupportAPI() > 0;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return WeiboRecorder.appInstalled ? WeiboRecorder.supportApi : -1;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!WeiboRecorder.appInstalled) {
                    return false;
                }
                WeiboRecorder.shareRequests.add(request);
                // No Weibo app opens: where the SDK waits for the user in the Weibo app, this stub
                // builds the answer from WeiboRecorder.choice at once and starts the sending
                // activity's own class again as a single-top intent.
                Intent response = new Intent(activity, activity.getClass());
                response.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                response.putExtra(EXTRA_CODE, WeiboRecorder.choice.ordinal());
                if (WeiboRecorder.choice == WeiboRecorder.Choice.FAIL) {
                    response.putExtra(EXTRA_MSG, WeiboRecorder.failMessage);
                }
                response.putExtra(EXTRA_TRANSACTION, request.transaction);
                WeiboRecorder.lastResponse = response;
                activity.startActivity(response);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_CODE, 2);
                response.errMsg = intent.getStringExtra(EXTRA_MSG);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
