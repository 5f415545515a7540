/*
 * Receives callbacks from the WeChat SDK and turns them into in-app events. Each incoming intent
 * goes through handleIntent, which calls back onReq or onResp, and both finish the activity after
 * dispatching. An auth response starts two chained HTTP requests, code to access token and then
 * token to user profile, and each path through them ends with a bus post of success or failure. A
 * share response is rebroadcast locally with its transaction and error code.
 */
package com.bravomex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixronex.utils.MGSingleInstance;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.jump.SM2Act;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so a later intent is handled by the same API
     * instance.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled now.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Any non-null request, including types not handled by the switch, ends with finish after
        // dispatch.
        if (req != null) {
            switch (req.getType()) {
                case 3: // get message from WeChat
                    handleGetMessageReq();
                    break;
                case 4: // show message from WeChat
                    handleShowMessageReq((ShowMessageFromWX.Req) req);
                    break;
                default:
                    break;
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // finish runs right after the token request is started, so the login result reaches
        // listeners only through the bus, not through this activity.
        if (resp.getType() == 1) { // send auth
            String code = ((SendAuth.Resp) resp).code;
            RawRequest request = new RawRequest(this, "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code");
            request.setCallback(new IRequest.ICallback<String>() {

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // optString returns an empty string for a missing key, so a reply without
                        // these fields is not rejected here and still goes on to the profile
                        // request.
                        String accessToken = obj.optString("access_token");
                        String ppid = obj.optString("openid");
                        fetchUserInfo(accessToken, ppid);
                    } catch (JSONException e) {

                        // Malformed JSON in the token reply counts as a failed login.
                        notifyAuthFailed();
                    }
                }

                @Override
                public void onFailure(int statusCode, String res) {
                    notifyAuthFailed();

                }
            });
            request.request();

        } else if (resp.getType() == 2) { // send message to WeChat
            // Listeners can match the reply to their share by transaction; errCode is passed under
            // the share-type key.
            Intent intent = new Intent("action_share_wx_respon");
            intent.putExtra("param_wx_transaction", resp.transaction);
            intent.putExtra("param_wx_share_type", resp.errCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }

    private void fetchUserInfo(String accessToken, String ppid) {
        RawRequest request = new RawRequest(this, "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + ppid);
        request.setCallback(new IRequest.ICallback<String>() {

            @Override
            public void onSuccess(String o) {
                try {
                    JSONObject obj = new JSONObject(o);
                    String name = obj.optString("nickname");
                    String avatar = obj.optString("headimgurl");
                    String unionid = obj.optString("unionid");

                    // A profile without unionid is a failure even when nickname and avatar are
                    // present, since unionid is the identity handed on to success listeners.
                    if(TextUtils.isEmpty(unionid)){
                        notifyAuthFailed();
                    }else{
                        notifyAuthSuccess(unionid, name, avatar);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyAuthFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, String res) {

                notifyAuthFailed();
            }
        });


        request.request();
    }

    /**
     * The intent is posted as an object on the bus rather than broadcast, so only bus subscribers
     * see it.
     */
    private void notifyAuthFailed() {
        Intent result = new Intent("action_third_pf_auth");
        result.putExtra("platform", 3);
        result.putExtra("result", false);


        OttoEvent.getBus().post(result);
    }

    /**
     * Same action and platform value as the failure post, with result true plus the profile
     * fields.
     */
    private void notifyAuthSuccess(String unionid, String name, String avatar) {
        Intent result = new Intent("action_third_pf_auth");
        result.putExtra("platform", 3);
        result.putExtra("result", true);
        result.putExtra("unionid", unionid);
        result.putExtra("name", name);
        result.putExtra("avatar", avatar);

        OttoEvent.getBus().post(result);
    }


    private void handleGetMessageReq() {
    }

    private void handleShowMessageReq(ShowMessageFromWX.Req req) {
    	
		if (req != null && req.message != null) {

            String customMsgInfo = req.message.messageExt;

			// A non-empty ext string is handed to SM2Act as a uri to jump to inside the app.
			if (!TextUtils.isEmpty(customMsgInfo)) {
                SM2Act.toUri(this, customMsgInfo);
			}
			// Any error from parsing or caching is swallowed, so it cannot stop the jump above or
			// the finish in onReq.
			try {

				Uri query = Uri.parse(customMsgInfo);
				if (query != null) {
					String from_ = query.getQueryParameter("from");
					// Only links carrying a from parameter are cached, under a fixed key, as the
					// current time in milliseconds plus the full uri.
					if (!TextUtils.isEmpty(from_)) {
						Map<String, String> map = new HashMap<>();
						map.put("timestamp", System.currentTimeMillis() + "");
						map.put("url", query.toString());
						MGSingleInstance.getObjectCache().put(
								"ThirdpartyOpenSource", map);
					}
					
				}
			} catch (Throwable e) {

			}
		}
    }
}
