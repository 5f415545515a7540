/*
 * Starts the app's remote setup and reports splash views. init() first starts an asynchronous,
 * one-time deletion of the "picasso-cache" directory, which is gated by a preference flag. It then
 * saves the push client id and requests the startup configuration. A successful response reloads
 * the tabs, posts the splash data as an Intent on the Otto bus and stores the two integral URLs in
 * preferences. reportSplashCount() sends the splash id stored in preferences, and sends nothing
 * when that id is empty.
 */
package com.bravomex.init.logic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGSingleInstance;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.net.NetUtils;
import com.bravomex.init.logic.data.InitModel;
import com.bravomex.init.logic.data.InitResp;
import com.bravomex.main.tab.TabInitManager;
import com.bravomex.push.SmPushManager;

import java.io.File;
import java.util.HashMap;

public class InitManager {

    /**
     * The response is parsed as InitResp, whose data payload is an InitModel; that model is what
     * reaches onSuccess.
     */
    private static final String INIT_URL = "https://api.sample-app.example/system/sourceInit";

    /**
     * 是否还需要清理 picasso 缓存
     */
    public static final String PREFERENCE_COMPATIBLE_101 = "preference_compatible_101";

    private static InitManager instance;

    private Context mContext;

    @MainThread
    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    private InitManager() {
        mContext = MGSingleInstance.getContext();
    }

    /**
     * The cache cleanup runs on an AsyncTask, so it can still be running while the init request is
     * in flight; the two do not depend on each other.
     */
    public void init() {
        clearPicassoCache();
        SmPushManager.getInstance(ApplicationContextGetter.getInstance().getApplication()).saveClientId();

        requestSourceInit();
    }

    private void requestSourceInit() {
        GDRequest gdRequest = new GDRequest<InitResp>(INIT_URL, InitResp.class);
        HashMap<String, String> params = NetUtils.getCommonParams();
        gdRequest.setParams(params);
        gdRequest.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The callback is typed Callback<Object>, so the payload arrives untyped and is
                // cast here to the InitModel carried by InitResp.
                handleInitModel((InitModel) data);
            }

            @Override
            public void onFailure(int i, String s) {

            }

            public void handleInitModel(InitModel data) {
                // This is called before the null check, so TabInitManager also receives null when
                // the response carries no data.
                TabInitManager.getInstance().reloadTabs(data);
                if (data != null) {
                    // This Intent is never started; it is used as an event object on the Otto bus,
                    // and subscribers match it by the action "init_splash".
                    Intent intent = new Intent("init_splash");
                    if (data.androidSplashImgUrl != null) {
                        // The three splash extras are added only when androidSplashImgUrl is
                        // present, while is_data_offline is always added as an int.
                        intent.putExtra("data", data.androidSplashImgUrl.splash4android);
                        intent.putExtra("jumpUrl", data.androidSplashImgUrl.jumpUrl);
                        intent.putExtra("splashId", data.androidSplashImgUrl.splashId);
                    }
                    intent.putExtra("is_data_offline", data.channelLogoOffline);
                    OttoEvent.getBus().post(intent);

                    PreferenceManager.getInstance().setString("preference_integral_mine_url", data.integralMine);
                    PreferenceManager.getInstance().setString("preference_integral_rule_url", data.integralRule);
                }
            }
        }));
        gdRequest.request();
    }

    /**
     * 清理 picasso 的缓存目录
     */
    public void clearPicassoCache() {
        // The flag defaults to true, so the first run deletes the cache. The flag is cleared only
        // after the loop, so an exception leaves it true and the cleanup is retried on the next
        // init().
        if (PreferenceManager.getInstance().getBoolean(PREFERENCE_COMPATIBLE_101, true)) {
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        // Only entries directly inside the directory are deleted; the directory
                        // itself is kept.
                        File customDir = new File(MGSingleInstance.getContext().getCacheDir(), "picasso-cache");
                        if (customDir.exists()) {
                            File[] files = customDir.listFiles();
                            for (File file : files) {
                                // If the task is cancelled, the loop stops early, but the flag
                                // below is still set to false.
                                if (isCancelled()) {
                                    break;
                                }
                                file.delete();
                            }
                        }
                        // The flag is also set when the directory does not exist, so a fresh
                        // install never attempts the cleanup again.
                        PreferenceManager.getInstance().setBoolean(PREFERENCE_COMPATIBLE_101, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                }
            }.execute();
        }
    }

    /**
     * 开屏广告上传
     */
    public void reportSplashCount(){
        // Reports a splash view by sending the stored splashId along with the common parameters.
        GDRequest gdRequest = new GDRequest<CommGDResultData>("https://api.sample-app.example/system/splashCount", CommGDResultData.class);
        HashMap<String, String> params = NetUtils.getCommonParams();
        // The id is read from the preference key "splashId". InitManager itself only passes the id
        // along as an Intent extra and never writes this key.
        String splashId = PreferenceManager.getInstance().getString("splashId");
        // With an empty or missing id, no request is built or sent. The callbacks below ignore
        // both outcomes.
        if(!TextUtils.isEmpty(splashId)){
            params.put("splashId",splashId);
            gdRequest.setParams(params);
            gdRequest.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
                @Override
                public void onFailure(int i, String s) {
                    
                }
            }));
            gdRequest.request();
        }
    }
}
