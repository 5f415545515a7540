/*
 * Fetches the startup configuration over HTTPS and delivers it to a UI callback as MGWelcomeData.
 * getInitConfig first stores a random number and a matching signature in fields, and every later
 * request sends them as query parameters. The JSON from the map endpoint is handed to
 * ConfigCenterHelper and parsed on a worker thread. If parsing fails or the request fails, the
 * older typed endpoint is used instead. Whether the map request succeeds or fails, a follow-up
 * status request then updates the helper's index map.
 */
package com.brivazo.base.utils.init;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.api.RawCallback;
import com.bellano.api.UICallback;
import com.brivazo.base.data.MGWelcomeData;
import com.brivazo.configcenter.ConfigCenterHelper;
import com.brivazo.configcenter.JsonToMapUtils;
import com.brivazo.utils.MGVegetaGlass;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MGInitApi {
    /**
     * Signature from BaseApi for num. Both are produced together in getInitConfig, and all three
     * request paths send them as a pair.
     */
    private String md5;
    /**
     * Random value in 0..999998, sent as the random query parameter next to md5.
     */
    private int num;
    public static final String INIT_CONFIG_URL = "http://www.brivazo.com/nmapi/system/v3/init/config";
    public static final String HTTPS_INIT_CONFIG_URL = "https://www.brivazo.com/nmapi/system/v3/init/config";
    public static final String INIT_CONFIG_URL_MAP = "http://www.brivazo.com/nmapi/system/v5/init/config";
    public static final String HTTPS_INIT_CONFIG_URL_MAP = "https://www.brivazo.com/nmapi/system/v5/init/config";
    private static final String REQ_SYSTEM_API = "http://www.brivazo.com/nmapi/system/";
    private static final String HTTPS_REQ_SYSTEM_API = "https://www.brivazo.com/nmapi/system/";
    public static final String INIT_CONFIG_URL_INDEX = "http://www.brivazo.com/nmapi/config/v1/config/status";
    public static final String HTTPS_INIT_CONFIG_URL_INDEX = "https://www.brivazo.com/nmapi/config/v1/config/status";

    public MGInitApi() {

    }

    /**
     * 获取配置
     *
     * @param callback
     */
    public void getInitConfig(final UICallback<MGWelcomeData> callback) {
        // Each getInitConfig call makes a new pair and overwrites both fields, so any later
        // request from this instance sends the newest pair.
        Random rand = new Random();
        num = rand.nextInt(999999);
        md5 = BaseApi.getInstance().getApkSign(num);
        // Only the HTTPS address is requested; see getInitConfigMap.
        getInitConfigMap(INIT_CONFIG_URL_MAP, HTTPS_INIT_CONFIG_URL_MAP, new RawCallback() {
            @Override
            public void onSuccess(final String welcomeDataString) {
                ConfigCenterHelper helper = ConfigCenterHelper.instance();
                // If a map is already stored, the new JSON is converted to a map and compared with
                // it. Otherwise the raw string seeds the helper.
                if (helper.isPreferenceHasMap()) {
                    Map<String, String> configMap = JsonToMapUtils.getInstance().transform(welcomeDataString);
                    helper.compareMap(configMap);
                } else {
                    helper.initMap(welcomeDataString);
                }

                // Parsing runs off the calling thread, and the result is posted back to the main
                // looper. If parsing throws, the stack trace is printed and the older typed
                // endpoint is requested instead, so the callback still gets a result.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            final MGWelcomeData welcomeData = BaseApi.getInstance().getGson()
                                    .fromJson(welcomeDataString, MGWelcomeData.class);

                            if (callback != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(welcomeData);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getOldInitConfig(callback);
                        }
                    }
                }).start();

                // Runs right after the worker thread starts, so the index request waits neither
                // for parsing nor for the callback.
                getInitConfigIndexMap();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // A failed map request falls back to the older endpoint, and the index request is
                // still issued.
                getOldInitConfig(callback);

                getInitConfigIndexMap();
            }
        });

    }

    /**
     * 获取配置索引
     */
    private void getInitConfigIndexMap() {
        // Status data is merged only into a config map the helper already holds; failures are
        // ignored.
        getInitConfigMap(INIT_CONFIG_URL_INDEX, HTTPS_INIT_CONFIG_URL_INDEX, new RawCallback() {
            @Override
            public void onSuccess(String welcomeDataString) {
                // An empty body is ignored. If either map is missing, nothing changes.
                if (!TextUtils.isEmpty(welcomeDataString)) {
                    ConfigCenterHelper helper = ConfigCenterHelper.instance();
                    Map<String, String> originMap = JsonToMapUtils.getInstance().transform(welcomeDataString);
                    Map<String, String> configMap = helper.getConfigMap();
                    if (configMap == null ||originMap == null) {
                        return;
                    }
                    // The index map is built from the current config map and the status map, then
                    // compareMap runs on that same config map.
                    helper.setIndexMap(configMap, originMap);
                    helper.compareMap(configMap);

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    /**
     * 获取配置，通过 https 请求
     *
     * @param rawCallback
     */
    private void getInitConfigMap(final String url, final String httpsUrl, final RawCallback rawCallback) {
        // The random value is sent as a decimal string. For example, num 4821 gives random=4821.
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("random", num + "");
        queryParams.put("signature", md5);
        // The response comes back as a raw string; the false flag is passed through to BaseApi.get
        // unchanged.
        BaseApi.getInstance().get(httpsUrl, queryParams, false, new RawCallback() {
            @Override
            public void onSuccess(String welcomeDataString) {
                // A null body reaches neither onSuccess nor onFailure, so the caller gets no
                // callback in that case.
                if (null != welcomeDataString && null != rawCallback) {
                    rawCallback.onSuccess(welcomeDataString);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Each failure records event "30002" before the error code and message are passed
                // on.
                MGVegetaGlass.instance().event("30002");
                if (null != rawCallback) {
                    rawCallback.onFailure(errCode, msg);
                }
            }
        });
    }

    /**
     * Requests the older endpoint and lets BaseApi parse it straight into MGWelcomeData. It reuses
     * num and md5 from the current getInitConfig call.
     */
    private void getOldInitConfig(final UICallback<MGWelcomeData> callback) {
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("random", num + "");
        queryParams.put("signature", md5);
        BaseApi.getInstance().get(HTTPS_INIT_CONFIG_URL, queryParams, MGWelcomeData.class, false, new UICallback<MGWelcomeData>() {
            @Override
            public void onSuccess(MGWelcomeData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The caller's onFailure is reached only here, so getInitConfig reports a failure
                // only when this fallback fails as well.
                MGVegetaGlass.instance().event("30002");
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }
        });
    }
}
