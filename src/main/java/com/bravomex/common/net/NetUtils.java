/*
 * Supplies the request parameters shared by API calls, plus small network helpers. getCommonParams
 * assembles build, version, channel, device ids and the user sign; build and version come from the
 * app's version name, which is parsed once and cached in two static fields. handleErrorCode turns
 * server error codes into the message to show and posts login and forced-upgrade events on the
 * OttoEvent bus.
 */
package com.bravomex.common.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixronex.utils.ApkCheck;
import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.R;
import com.bravomex.common.user.UserManager;

import java.util.HashMap;

public class NetUtils {
    /**
     * sBuild and version are filled together by getBuildNumber or getVersion, whichever runs
     * first.
     */
    public static String sBuild;
    public static String version;

    public static final String APP_TYPE = "1";
    public static final String OS_VERSION = "Android";

    public static HashMap<String, String> getCommonParams() {
        // A new map each call, so callers may add or remove entries freely.
        HashMap<String, String> params = new HashMap<>();
        params.put("build", NetUtils.getBuildNumber());
        params.put("appType", APP_TYPE);
        params.put("channel", ApkCheck.getChannel());
        params.put("cur_version", NetUtils.getVersion());
        params.put("device", MGInfo.getDeviceInfo());
        params.put("did_new", MGInfo.getDeviceId());
        params.put("did", MGInfo.getOldDid());
        params.put("os_version", OS_VERSION);
        params.put("sign", UserManager.getUserSign());
        return params;
    }

    /**
     * 获取version里的build数
     */
    public static String getBuildNumber() {
        if (TextUtils.isEmpty(sBuild)) {
            String currentVersion = MGInfo.getVersionName();
            if (!TextUtils.isEmpty(currentVersion)) {
                String[] array = currentVersion.split("\\.");
                if (array.length == 4) {
                    int size = array.length;
                    sBuild = array[size - 1];
                    version = currentVersion.substring(0, currentVersion.lastIndexOf("."));
                } else {
                    sBuild = "0";
                    version = currentVersion;
                }
            }
        }
        return sBuild;
    }

    public static String getVersion() {
        // Same parse as getBuildNumber, so either call caches both values.
        if (TextUtils.isEmpty(version)) {
            String currentVersion = MGInfo.getVersionName();
            if (!TextUtils.isEmpty(currentVersion)) {
                String[] array = currentVersion.split("\\.");
                if (array.length == 4) {
                    int size = array.length;
                    sBuild = array[size - 1];
                    version = currentVersion.substring(0, currentVersion.lastIndexOf("."));
                } else {
                    sBuild = "0";
                    version = currentVersion;
                }
            }
        }
        return version;
    }

    public static boolean isNetworkAvailable() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true as soon as any network reports CONNECTED; no networks or a null
            // ConnectivityManager give false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 统一处理网络错误编码
     */
    public static String handleErrorCode(int errCode, String errMsg) {
        // Codes 0 and 400 to 600 inclusive are replaced by the localized net_error text.
        if ((errCode >= 400 && errCode <= 600) || errCode == 0) {
            errMsg = ApplicationContextGetter.getInstance().getApplication().getString(R.string.net_error);
        } else if (errCode == 10002) { // 登录状态错误
            // The event is posted, but errMsg is still returned unchanged.
            OttoEvent.getBus().post(new Intent("login_status_verify_fail"));
        } else if (errCode == 999999) {// 客户端强制升级
            Intent intent = new Intent("dialog_upgrade");
            intent.putExtra("isForce", true);
            intent.putExtra("message", errMsg);
            OttoEvent.getBus().post(intent);
            // null means the caller has no message to show; the upgrade event carries the server
            // text instead.
            return null;
        }
        return errMsg;
    }
}
