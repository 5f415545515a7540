/*
 * Holds the app's startup configuration in a lazily created singleton. reqInitConfig asks
 * MGInitApi for the data, then either redirects the activity or applies the data. Applying it
 * means initConfigData records the server clock offset, logging limits and preference flags and
 * saves the whole object as JSON. After that, a hotfix download and image preloading are started.
 * The getters read the in-memory copy, reload it from preferences when it is empty, and fall back
 * to fixed defaults when no data can be loaded.
 */
package com.brivazo.base.utils.init;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.image.WebImageView;
import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.ServerTimeUtil;
import com.google.gson.Gson;
import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.app.MGApp;
import com.bellano.util.MG2Uri;
import com.brivazo.base.data.MGWelcomeData;
import com.brivazo.hotpatchlib.HotPatch;
import com.brivazo.utils.MGVegetaGlass;
import com.squareup.picasso.MGDownloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Last applied or reloaded data. It stays null until initConfigData runs or getWelcomeData loads a
 * saved copy.
 */
public class MGInitConfig {
    MGWelcomeData mWelcomeData;
    static MGInitConfig sInitConfig = null;
    /**
     * Preference key under which initConfigData stores the Gson JSON of the data and
     * getWelcomeData reads it back.
     */
    static final String INIT_CONFIG = "init_config";

    /**
     * Returned by getUpdateUrl when there is no data or its update URL is empty.
     */
    static final String DEFAULT_DOWNLOADURL = "";

    /**
     * Created on first use without locking. All callers share this one instance and its cached
     * copy.
     */
    public static MGInitConfig getInstance() {
        if (sInitConfig == null) {
            sInitConfig = new MGInitConfig();
        }
        return sInitConfig;
    }

    /**
     * Callbacks of reqInitConfig. onReqFinish fires after the data is applied, onReqFailed when
     * the request fails, and inCorrectSignatrue when the result's isAndroidSignature is false.
     */
    public interface OnReqFinishListener {
        void onReqFinish();

        void onReqFailed(int errCode, String msg);

        void inCorrectSignatrue();
    }

    /**
     * This and isFirstVersionOpen return false unconditionally.
     */
    public boolean isFirstAppOpen() {
        return false;
    }

    public boolean isFirstVersionOpen() {
        return false;
    }

    /**
     * The callback keeps the activity and uses it for navigation, package lookup and image loading
     * once the result arrives.
     */
    public void reqInitConfig(final Activity activity, final OnReqFinishListener onReqFinishListener) {
        new MGInitApi().getInitConfig(new UICallback<MGWelcomeData>() {
            @Override
            public void onSuccess(MGWelcomeData welcomeData) {

                // Status code 9998 with a non-empty result url sends the user to that url and
                // closes the activity. Nothing else in this method runs then, so no config is
                // applied or saved.
                String url = welcomeData.getResult().url;
                if (welcomeData.status.code == 9998 && !TextUtils.isEmpty(url)) {
                    MG2Uri.toUriAct(activity, url);
                    activity.finish();
                } else {
                    // Must run first, because needRefsLog and isEnableSocketLog read mWelcomeData,
                    // which this call replaces with the new result.
                    initConfigData(welcomeData);
                    MGVegetaGlass.instance().setNeedRefs(needRefsLog());
                    requestPublishPageTipsIfNeed(activity, welcomeData.getResult().getExtra().publishPageUrlGoods, welcomeData.getResult().getExtra()
                            .publishPageUrlLifeStyle, welcomeData.getResult().getExtra().publishPageTopUrl);
                    if (onReqFinishListener != null) {
                        onReqFinishListener.onReqFinish();
                    }
                    // Checked after onReqFinish, so one result can trigger both listener calls.
                    if (!welcomeData.getResult().isAndroidSignature() && onReqFinishListener != null) {
                        onReqFinishListener.inCorrectSignatrue();
                    }
                    MGVegetaGlass.instance().setSocketNetWork(isEnableSocketLog());

                    MGWelcomeData.Hotfix hotfix = welcomeData.getResult().hotfix;
                    // The download starts only when url and hashValue are both present. It is
                    // given the app's version name, or the literal "no_version_name" if the
                    // package lookup throws.
                    if (hotfix != null && hotfix.url != null && hotfix.hashValue != null) {

                        String versionName = null;
                        try {
                            PackageManager pm = activity.getPackageManager();
                            PackageInfo pi = pm.getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
                            versionName = pi.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            versionName = null;
                        }
                        if (versionName != null) {
                            HotPatch.downloadHotPatch(activity.getApplicationContext(), hotfix.url, hotfix.hashValue, versionName);
                        } else {
                            HotPatch.downloadHotPatch(activity.getApplicationContext(), hotfix.url, hotfix.hashValue, "no_version_name");
                        }
                    }

                    // 预加载欢迎页图片
                    MGWelcomeImageUtils.handleDataList(activity.getApplication(), welcomeData.getResult().getWelcomes());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Only passes the error on; mWelcomeData and the stored preferences keep their
                // earlier values.
                if (onReqFinishListener != null) {
                    onReqFinishListener.onReqFailed(errCode, msg);
                }
            }
        });

    }

    void initConfigData(MGWelcomeData welcomeData) {
        mWelcomeData = welcomeData;

        // ts is in seconds, so local milliseconds are divided by 1000 first. For example, ts 5100
        // with local time 5000000 ms gives diff 100, meaning the server clock is 100 s ahead.
        long diff = mWelcomeData.getResult().ts - System.currentTimeMillis() / 1000;
        ServerTimeUtil.setDiff(diff);
        // Saved under key_server_time_diff so the offset outlives the process.
        MGPreferenceManager.getInstance().setLong("key_server_time_diff", diff);

        MGVegetaGlass.instance().setMaxFileSize(welcomeData.getResult().getExtra().fileSize);
        // Converts seconds to milliseconds; sendInterval 10 becomes 10000.
        MGVegetaGlass.instance().setMaxTimeDiff(welcomeData.getResult().getExtra().sendInterval * 1000);// send interval
        // 的unit为秒
        MGVegetaGlass.instance().setGzipEnable(welcomeData.getResult().getExtra().gzipLog == 1);

        MGPreferenceManager pm = MGPreferenceManager.getInstance();
        // The whole object is stored so getWelcomeData can restore it on a later launch, before a
        // new request completes.
        pm.setString(INIT_CONFIG, new Gson().toJson(welcomeData));
        // getShare reads mWelcomeData, which was set above, so the keeper receives this result's
        // share array.
        MGApp.sApp.putObjToKeeper("welcome_data_share_config", getShare());
        pm.setInt("stickerUpdateTime", welcomeData.getResult().getExtra().stickerUpdateTime);

        // When imageLog is exactly 1, each image load reports event "0f000" with url, time and
        // network type, plus a chromium marker when the downloader uses Cronet. Any other value
        // removes the listener.
        if (1 == welcomeData.getResult().getExtra().imageLog) {
            WebImageView.setLoadFromListener(new WebImageView.OnLoadFromListener() {
                @Override
                public void loadFrom(String url, long time) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", url);
                    map.put("time", String.valueOf(time));
                    map.put("network", BaseApi.getInstance().getConnectivityType());
                    if (MGDownloader.useCronet()) {
                        map.put("feature", "chromium");
                    }
                    MGVegetaGlass.instance().event("0f000", map);
                }

            });
        } else {
            WebImageView.setLoadFromListener(null);
        }
        // Example: stored 3 and configured 5 saves 5 with its URL and sets the update flag. An
        // equal or lower configured version changes nothing, so isLocNeedUpdate is only ever set
        // here, never cleared.
        int oldJsonVer = pm.getInt("locJsonVer");
        int newJsonVer = mWelcomeData.getResult().getExtra().locJsonVer;
        if (oldJsonVer < newJsonVer) {// 如果本地的位置json版本小于配置的最新版本则需要更新
            pm.setInt("locJsonVer", newJsonVer);
            pm.setString("locJsonUrl", mWelcomeData.getResult().getExtra().locJsonUrl);
            pm.setBoolean("isLocNeedUpdate", true);
        }

        pm.setBoolean("userPerfectCoupon", welcomeData.getResult().isUserPerfectCoupon());
    }

    /**
     * 请求发布页提示图片
     *
     * @param context
     */
    private void requestPublishPageTipsIfNeed(Context context, String publishPageTipsGoods, String publishPageTipsLifestyle, String publishPageTopUrl) {
        // Requests each of the three image URLs with no callback, so nothing here waits for or
        // keeps the bitmaps.
        ImageRequestUtils.requestBitmap(context, publishPageTipsGoods, null);
        ImageRequestUtils.requestBitmap(context, publishPageTipsLifestyle, null);
        ImageRequestUtils.requestBitmap(context, publishPageTopUrl, null);
    }

    /**
     * Reloads from preferences only while the field is null. If nothing is stored or Gson throws,
     * null is returned (a throw is logged), and the next call tries again.
     */
    public MGWelcomeData getWelcomeData() {
        if (mWelcomeData == null) {
            String json = MGPreferenceManager.getInstance().getString(INIT_CONFIG);
            try {
                mWelcomeData = new Gson().fromJson(json, MGWelcomeData.class);
            } catch (Exception ex) {
                Log.d("MGInitConfig", "mWelcomeData fromJson ex: ", ex);
            }
        }
        return mWelcomeData;
    }

    public int getLatestVer() {
        // Returns 0 without data. The getters below follow the same pattern, each with its own
        // default.
        return getWelcomeData() == null ? 0 : getWelcomeData().getResult().ver;
    }

    /**
     * 升级版本下载的APK地址
     *
     * @return
     */
    public String getUpdateUrl() {
        if (getWelcomeData() == null) {
            return DEFAULT_DOWNLOADURL;
        } else {
            // If the update URL is empty, DEFAULT_DOWNLOADURL is returned instead.
            String url = mWelcomeData.getResult().getUpdateUrl();
            return TextUtils.isEmpty(url) ? DEFAULT_DOWNLOADURL : url;
        }
    }

    public int getFileSize() {
        // Without data, file size defaults to 1000 and send interval to 10. The interval is in
        // seconds, since initConfigData multiplies it by 1000.
        return getWelcomeData() == null ? 1000 : mWelcomeData.getResult().getExtra().fileSize;
    }

    public int getSendInterval() {
        return getWelcomeData() == null ? 10 : mWelcomeData.getResult().getExtra().sendInterval;
    }

    public int[] getThirdLogin() {
        // Without data, a new default array is built on each call.
        return getWelcomeData() == null ? new int[]{1, 2, 3} : mWelcomeData.getResult().getExtra().thirdLogin;
    }

    public int[] getShare() {
        return getWelcomeData() == null ? new int[]{1, 2, 3, 4, 5} : mWelcomeData.getResult().getExtra().share;
    }

    public List<String> getWhiteList() {
        // Returns null without data, unlike the string getters, which return an empty string.
        return getWelcomeData() == null ? null : mWelcomeData.getResult().whiteList;
    }

    public boolean getLoginCaptcha() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().getExtra().useLoginCaptcha;
    }

    public boolean getRegisterCaptcha() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().getExtra().useRegCaptcha;
    }

    public MGWelcomeData.Update getUpdateInfo() {
        return getWelcomeData() == null ? null : mWelcomeData.getResult().update;
    }

    public boolean needUpdate() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().needUpdate;
    }

    public boolean isUrgencyUpdate() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().urgencyUpdate;
    }

    public boolean needRefsLog() {
        // Defaults to true without data, like getMwpNetwork, while the other flags default to
        // false. With data, each of these int flags is true only when its field is exactly 1.
        return getWelcomeData() == null ? true : mWelcomeData.getResult().getExtra().refsLog == 1;
    }

    public String getPatchUrl() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().patchUrl;
    }

    public String getOldApkMd5() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().oldApkMd5;
    }

    public String getNewApkMd5() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().newApkMd5;
    }

    public String getUpdateFileMd5() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().updateFileMd5;
    }

    public MGWelcomeData.Welcome getWelcomeAnim() {
        // Without data, a new empty Welcome is returned rather than null.
        return getWelcomeData() == null ? new MGWelcomeData.Welcome() : mWelcomeData.getResult().getWelcome();
    }

    public String getHotLine() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().getExtra().hotline;
    }

    public String getServiceInfo() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().getExtra().serviceInfo;
    }

    public String getImUrl() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().getExtra().serviceImurl;
    }

    public MGWelcomeData.Gate getGate() {
        return getWelcomeData() == null ? null : mWelcomeData.getResult().getGate();
    }

    public String getPublishPageTipsGoods() {
        return getWelcomeData() == null ? "" : getWelcomeData().getResult().getExtra().publishPageUrlGoods;
    }

    public String getPublishPageTipsLifestyle() {
        return getWelcomeData() == null ? "" : getWelcomeData().getResult().getExtra().publishPageUrlLifeStyle;
    }

    public String getPublishPageTopUrl() {
        return getWelcomeData() == null ? "" : getWelcomeData().getResult().getExtra().publishPageTopUrl;
    }

    public String getCouponUrl() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().getExtra().couponUrl;
    }

    public HashMap<String, String> getMtCfg() {
        // Without data, a new empty map is returned, so callers need no null check.
        return getWelcomeData() == null ? new HashMap<String, String>() : mWelcomeData.getResult().getMtcfg();
    }

    public boolean antiDNSHijack() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().antiDNSHijack;
    }

    public String getEnv() {
        return getWelcomeData() == null ? "" : mWelcomeData.getResult().env;
    }

    public int getMonitorInterval() {
        // Defaults to 300 when no data can be loaded.
        return getWelcomeData() == null ? 300 : mWelcomeData.getResult().networkMonitorInterval;
    }

    public boolean getEnableDebug() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().enableDebug;

    }

    public boolean getMwpNetwork() {
        return getWelcomeData() == null ? true : mWelcomeData.getResult().mwp_net == 1;
    }

    public boolean needPfLog() {
        return getWelcomeData() == null ? false : mWelcomeData.getResult().getExtra().pfmLog == 1;
    }



    public boolean getUseCronet() {
        // Cronet counts as enabled only when useCronet is exactly 1.
        return getWelcomeData() == null ? false : (mWelcomeData.getResult().getExtra().useCronet == 1);
    }

    public boolean isEnableSocketLog(){
        // reqInitConfig reads this right after initConfigData to turn socket logging on or off.
        return getWelcomeData() == null ? false : (getWelcomeData().getResult().getExtra().imSocketLog == 1);
    }

}
