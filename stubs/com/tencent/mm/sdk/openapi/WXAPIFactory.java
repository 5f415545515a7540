// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. Requests go to WXRecorder;
// WeChat's answer (WXRecorder.choice) comes back as the intent WeChat starts <package>.wxapi.WXEntryActivity
// with, and handleIntent turns that intent into the BaseResp (or BaseReq) for the app's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.WXRecorder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * Unlike the SDK, this overload ignores appId and checkSignature. Only the id later passed to
     * registerApp is recorded.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                WXRecorder.registeredAppIds.add(id);
                return WXRecorder.appInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return WXRecorder.appInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() >= 0x21020001;
            }

            @Override
            public int getWXAppSupportAPI() {
                return WXRecorder.appInstalled ? WXRecorder.supportApi : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!WXRecorder.appInstalled) {
                    return false;
                }
                WXRecorder.requests.add(req);
                // Unlike the SDK, which opens WeChat and gets its answer later, this at once
                // starts the app's own WXEntryActivity with a made-up answer. CONFIRM gives
                // errCode 0, CANCEL gives -2 and FAIL gives -1.
                Intent response = WXRecorder.entryIntent(context, req.getType());
                int errCode = WXRecorder.choice == WXRecorder.Choice.CONFIRM ? 0
                        : WXRecorder.choice == WXRecorder.Choice.CANCEL ? -2 : -1;
                response.putExtra(WXRecorder.EXTRA_ERR_CODE, errCode);
                response.putExtra(WXRecorder.EXTRA_TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    if (errCode == 0) {
                        // A confirmed sign-in gets a fresh 32-hex-character code, which is also
                        // added to WXRecorder.authCodes.
                        String code = UUID.randomUUID().toString().replace("-", "");
                        WXRecorder.authCodes.add(code);
                        response.putExtra(WXRecorder.EXTRA_AUTH_CODE, code);
                    }
                    response.putExtra(WXRecorder.EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
                }
                WXRecorder.lastResponse = response;
                context.startActivity(response);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(WXRecorder.EXTRA_TYPE)) {
                    return false;
                }
                int type = intent.getIntExtra(WXRecorder.EXTRA_TYPE, 0);
                if (type == 4) {
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.message = new WXMediaMessage();
                    req.message.messageExt = intent.getStringExtra(WXRecorder.EXTRA_MESSAGE_EXT);
                    handler.onReq(req);
                    return true;
                }
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(WXRecorder.EXTRA_AUTH_CODE);
                    auth.state = intent.getStringExtra(WXRecorder.EXTRA_AUTH_STATE);
                    resp = auth;
                } else if (type == 2) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(WXRecorder.EXTRA_ERR_CODE, -1);
                resp.transaction = intent.getStringExtra(WXRecorder.EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }

}
