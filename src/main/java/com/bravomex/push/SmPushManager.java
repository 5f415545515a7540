/*
 * Connects the app to the push library through one lazily created instance that holds the
 * application context. The first step registers a listener so that every client id the push
 * service reports is stored locally and sent to the server as a phone token. Then, on a background
 * queue, it registers the push service and sets the default notification icons, the URI scheme,
 * the default jump URI and screen do-not-disturb. Callers get the instance with getInstance and
 * then call init, and saveClientId asks the push manager to save its client id again.
 */
package com.bravomex.push;

import android.content.Context;

import com.bellano.notification.MGPushManager;
import com.bellano.notification.SaveClientIdListener;
import com.bellano.notification.access.PushConfigSwitch;
import com.brivazo.android.dispatchqueue.DispatchUtil;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.net.NetUtils;

import java.util.HashMap;

public class SmPushManager {

    private Context mContext;
    private static SmPushManager sInstance;

    private SmPushManager(Context context){
        // Only the application context is kept, so this process-wide singleton never holds an
        // activity that was passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the context from the first call builds the instance, and
     * contexts passed in later are ignored.
     */
    public static SmPushManager getInstance(Context context){
        if (sInstance == null) {
            synchronized (SmPushManager.class) {
                if (sInstance == null) {
                    sInstance = new SmPushManager(context);
                }
            }
        }
        return sInstance;
    }

    public void init(){
        initPush();
    }

    private void initPush() {
        // The listener is installed before the asynchronous registration below is queued.
        MGPushManager.getInstance(mContext).setOnSaveClientIdListener(new SaveClientIdListener() {
            @Override
            public void onSaveClientId(String cid) {
                saveCid(cid);
            }

            @Override
            public void onSaveXiaoMiRegId(String regId) {

            }
        });
        //个推服务 异步初始化
        DispatchUtil.getDefaultQueue().async(new Runnable() {
            @Override
            public void run() {
                // Registration and all the config setters run on the default dispatch queue, off
                // the caller's thread, and the config is applied after registerPushService returns
                // there.
                MGPushManager.getInstance(mContext).registerPushService();
                // 配置默认推送通知icon
                PushConfigSwitch.getInstance().setNotifyTitleLollipopUpIcon(R.drawable.notify_title_lolli_popopp_icon);
                PushConfigSwitch.getInstance().setNotifyTitleNormalIcon(R.drawable.notify_title_normal_icon);
                PushConfigSwitch.getInstance().setNotifyBarIcon(R.drawable.notify_title_normal_icon);

                // 配置推送默认scheme
                PushConfigSwitch.getInstance().setPushUriScheme("ids");
                // 配置通知栏消息默认跳转uri
                PushConfigSwitch.getInstance().setPushDefaultJumpUri("ids://home");

                // Turning screen do-not-disturb off is the last step of the background task.
                disableScreenUnDisturb();
            }
        });

    }
     /**
      * Public so callers can force the shared PushConfigSwitch's screen do-not-disturb flag to
      * false at any time.
      */
     public void disableScreenUnDisturb(){
        PushConfigSwitch.getInstance().setPushScreenUnDisturb(false);
    }


    /**
     * Stores cid locally first, then posts it along with the common request params.
     */
    private void saveCid(String cid){
        MGPushManager.getInstance(mContext).saveGetuiClientIdToSharedPreferences(cid);
        final GDRequest<CommGDResultData> req = new GDRequest<>("http://qa.example/publicPhoneToken/save",
                CommGDResultData.class);
        HashMap<String, String> params = NetUtils.getCommonParams();
        // put replaces any "phoneToken" entry that the common params may already hold.
        params.put("phoneToken", cid);
        req.setParams(params);

        req.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        }));
        req.request();
    }

    public void saveClientId(){
        // Passing getApplicationContext again resolves to the same context already held in
        // mContext.
        MGPushManager.getInstance(mContext.getApplicationContext()).saveClientId();
    }
}
