/*
 * Builds one map of common request parameters describing the app, device, network and screen, and
 * returns that same map on every getParams call. The constructor gathers values from ScreenTools,
 * SysInfo, MGInfo and ApkCheck and sets the app name in SysInfo. It also fixes a persistent second
 * device id: legacy UUIDs are migrated into EnhancedStorage first, and only if none is then stored
 * is a random UUID generated and saved. getParams can refresh the first device id a limited number
 * of times while it still holds a placeholder.
 */
package com.ixronex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SystemParamsHelper {
    private static final String DEVICE_ID_KEY = "__key_device_id__";
    private static final String UUID_KEY = "key_uuid";
    private static final String DID2_KEY = "did2";
    private static final String UUID_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appvendor/uuid";
    private static SystemParamsHelper instance = null;
    /**
     * Counts the refreshes of _did made by getParams. At most two happen per instance.
     */
    private int failedCount = 0;
    private final Map<String, String> params;

    private SystemParamsHelper(String appName) {
        Application ctx = ApplicationContextGetter.getInstance().getApplication();
        String width = String.valueOf(ScreenTools.getInstance(ctx).getScreenWidth());
        // "2" marks Wi-Fi and "1" anything else, including a failed check. _saveMode is derived
        // from it: "0" on Wi-Fi and "1" otherwise.
        String network = SysInfo.isWifi(ctx) ? "2" : "1";
        String did = getDeviceId();
        String newDid = "";
        try {
            newDid = MGInfo.getDeviceId(ctx);
        } catch (Exception e) {
        }
        SysInfo.setAppName(appName);
        String channel = ApkCheck.getChannel();
        String wifiSavemode = network.equals("2") ? "0" : "1";

        params = new HashMap<>();
        params.put("_atype", "android");
        params.put("_app", appName == null ? "" : appName);
        params.put("_did", did);
        params.put("_newdid", newDid);
        params.put("_network", network);
        params.put("_fs", MGInfo.getFirstSource());
        params.put("_swidth", width);
        params.put("_saveMode", wifiSavemode);
        params.put("_sdklevel", String.valueOf(android.os.Build.VERSION.SDK_INT));
        params.put("_msys", SysInfo.encodedVersionRelease);
        params.put("minfo", SysInfo.encodedModel);
        String versionName = MGInfo.getVersionName();
        String version = MGInfo.getSimpleVersion(versionName);
        params.put("_av", version);
        params.put("_version", versionName);
        params.put("_channel", channel);

        // Migration must run before the read below, so a legacy UUID is reused as _did2 instead of
        // a fresh one being generated. If a legacy value exists, it overwrites whatever
        // EnhancedStorage held.
        migrateLegacyUuid();
        String did2 = EnhancedStorage.getValue(DID2_KEY);
        if (TextUtils.isEmpty(did2)) {
            did2 = generateUuid();
            EnhancedStorage.putValue(DID2_KEY, did2);
        }
        params.put("_did2", did2);

        String cpsSource = MGInfo.getCpsSource();
        if (!TextUtils.isEmpty(cpsSource)) {
            params.put("_cpsSource", cpsSource);
        }
    }

    @Deprecated
    public static SystemParamsHelper getInstance(Context ctx, String appName) {
        return getInstance(appName);
    }

    public static SystemParamsHelper getInstance(String appName) {
        // Only the first call builds the instance, so the appName passed on later calls is
        // ignored.
        if (instance == null) {
            synchronized (SystemParamsHelper.class) {
                if (instance == null) {
                    instance = new SystemParamsHelper(appName);
                }
            }
        }
        return instance;
    }

    private String getDeviceId() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        SharedPreferences sp = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        // A cached id in SharedPreferences wins. Otherwise the legacy id is fetched and cached
        // only if non-empty, and "default" stands in when nothing is found.
        String deviceId = sp.getString(DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = MGInfo.getLegacyDid(context);
                if (!TextUtils.isEmpty(deviceId)) {
                    sp.edit().putString(DEVICE_ID_KEY, deviceId).commit();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return TextUtils.isEmpty(deviceId) ? "default" : deviceId;
    }

    @Deprecated
    public Map<String, String> getParams2(Context ctx) {
        return getParams();
    }

    public Map<String, String> getParams() {
        String did = params.get("_did");
        // Re-reads the id when _did is empty or one of the placeholder values. If it stays
        // "default", the first two calls each call getDeviceId again and the third returns the map
        // unchanged. The same mutable map is returned every time.
        if (failedCount < 2 && (TextUtils.isEmpty(did) || "default".equals(did) || "mgj_2012".equals(did))) {
            failedCount += 1;
            String deviceId = getDeviceId();
            params.put("_did", deviceId);
        }
        return params;
    }

    private String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    private void migrateLegacyUuid() {
        SharedPreferences uuidSP = ApplicationContextGetter.getInstance().getApplication().getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String spUUID = uuidSP.getString(UUID_KEY, "");
        String fileUUID = "";
        File file = new File(UUID_FILE_PATH);
        // Only a non-empty file is read. Its lines are joined without separators, and a read error
        // is printed and keeps whatever was read so far.
        if (file.exists() && file.length() != 0) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    fileUUID += line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The SharedPreferences value takes precedence over the file value. After it is copied,
        // the preference key is removed and the file deleted.
        if (!TextUtils.isEmpty(spUUID) || !TextUtils.isEmpty(fileUUID)) {
            // migrate old uuid
            EnhancedStorage.putValue(DID2_KEY, TextUtils.isEmpty(spUUID) ? fileUUID : spUUID);
            uuidSP.edit().remove(UUID_KEY).commit(); // remove the uuid
            file.delete();
        }
    }

}
