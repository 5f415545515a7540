/*
 * Gathers device identity, app version and distribution channel values, mostly by forwarding to
 * SysInfo, ApkCheck, AMNetworkInfo and DeviceData. Several derived values are cached in static
 * fields. Some are also persisted: the legacy did and the first source go into the app_preference
 * file. The old did is kept both in MGPreferenceManager and in the Downloads file of
 * EnhancedStorage, and getStoredValue restores either copy from the other. The version values
 * chain together: getVersionName feeds getSimpleVersion and getVersionCode, whose number
 * getChannelWithVersion appends to the channel, and getSourceOfType caches that string.
 */
package com.ixronex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixronex.utils.FileUtils.MGJFileUtils;
import com.brivazo.security.MGSoTool;
import com.brivazo.vegetaglass.DeviceData;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device information.
 * <p>
 * 这是一个设备信息类，提供了一系列用来获取设备信息的方法。
 * </p>
 *
 */
public final class MGInfo {
    public static final String KEY_FIRST_SOURCE = "first_source";
    public static final String CPS_CHANNLE_KEY = "cps_channle_key";
    private static final String SYS_DID_KEY = "sys_did_key";
    /**
     * The legacy did is read and written directly in app_preference, so it is stored as given,
     * without the encryption of MGPreferenceManager.
     */
    private static final String DID_KEY = "did_key";
    /**
     * 表示获取渠道的时候，返回老版本的渠道
     */
    @Deprecated
    public static final int SOURCE_TYPE_CHANNEL = 1;
    /**
     * 表示获取cps渠道的时候，返回老版本的渠道
     */
    @Deprecated
    public static final int SOURCE_TYPE_CPS = 2;
    /**
     * getOldDid treats a stored id equal to this value as absent and derives a new one.
     */
    private static final String PLACEHOLDER_DID = "mgj_2012";

    static {
        // Runs once when the class initialises, before any of the native methods of this class can
        // be called.
        MGSoTool.loadLibrary("params");
    }

    @Deprecated
    public static String getLegacySource(Context context) {
        return getSourceWithContext(context, SOURCE_TYPE_CHANNEL);
    }

    public static native String getQQId();

    public static native String getWeixinId();

    public static String getImei() {
        return SysInfo.getImei();
    }

    public static native String getWeiboId();

    /**
     * 获取设备ID
     * 
     * @param context
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        // The context argument is ignored.
        return getDeviceId();
    }

    /**
     * 获取设备ID
     */
    @Deprecated
    public static String getDeviceId() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        SharedPreferences sp = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String did = sp.getString(DID_KEY, "");
        // Once saved under did_key, the hash is returned on every later call, even if the MAC,
        // IMEI or model change.
        if (!TextUtils.isEmpty(did)) {
            return did;
        }

        String mac = SysInfo.getMacAddress();
        String imei = SysInfo.getImei();
        String emulator = SysInfo.encodedModel;
        StringBuffer sb = new StringBuffer();
        // StringBuffer appends a null part as the text null, so missing hardware ids still produce
        // a hash input.
        sb.append(mac).append(imei).append(emulator);
        did = EncryptUtil.getInstance().strToMD5(sb.toString());
        sp.edit().putString(DID_KEY, did).commit();

        return did;
    }

    /**
     * Held only in memory, so each process computes it again on its first getDid call.
     */
    private static String cachedDid;
    /**
     * returns the cached did, computing it on first use
     */
    public static String getDid(){
        if(!TextUtils.isEmpty(cachedDid)){
            return cachedDid;
        }

        cachedDid = computeDid(ApplicationContextGetter.getInstance().getApplication());
        return cachedDid;
    }

    /**
     * generate device `s fingerPrint, or a random UUID when no hardware id is available
     */
    static String computeDid(Context cxt){
        StringBuilder sb = new StringBuilder();

        String androidId = SysInfo.getAndroidId(cxt);
        String serial = SysInfo.getSerialNumber();
        String imei = SysInfo.getImei();
        String macAddress = SysInfo.getMacAddress();
        String model = getDeviceInfo();
        String version = getOSVersion();

        String result;
        // Model and OS version do not count here. Only when Android ID, serial, IMEI and MAC are
        // all empty does the result fall back to a random UUID, which then differs on each new
        // process.
        if(TextUtils.isEmpty(androidId) && TextUtils.isEmpty(serial)
                && TextUtils.isEmpty(imei) && TextUtils.isEmpty(macAddress)){
            result = UUID.randomUUID().toString();
        }else {
            // The six parts are concatenated and MD5-hashed, so the did changes whenever any part
            // changes, an OS version update included.
            sb.append(androidId).append(serial).append(imei).append(macAddress).append(model).append(version);
            result = EncryptUtil.getInstance().strToMD5(sb.toString());
        }

        return result;
    }

    private static String cachedOldDid = "";

    @Deprecated
    public static String getLegacyDid(Context context) {
        return getOldDid();
    }

    /**
     * 获取设备ID作为did, 同一个设备的ID相同.
     *
     * @return IMEI码, 没有时为mac地址或随机UUID
     */
    public static String getOldDid() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        String deviceId = null;
        // Lookup order is the in-memory cache, then the stored old_611_did value, then IMEI, then
        // MAC address, and last a random UUID.
        if(!TextUtils.isEmpty(cachedOldDid)){
            deviceId = cachedOldDid;
            return deviceId;
        }
        deviceId = getStoredValue("old_611_did");
        if (PLACEHOLDER_DID.equals(deviceId)) {
            deviceId = "";
        }
        if (!TextUtils.isEmpty(deviceId)) {
            cachedOldDid = deviceId;
            return deviceId;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Android设备移动网络信息（IMEI）
            deviceId = telephonyManager.getDeviceId();
            if (deviceId != null && deviceId.length() > 0) {
                // The IMEI is URL-encoded with the platform default charset before use.
                deviceId = URLEncoder.encode(deviceId);
            } else {
                StringBuffer sb = new StringBuffer();
                // 没有IMEI时使用mac地址
                String macAddress = SysInfo.getMacAddress();
                if (macAddress != null && macAddress.length() > 0) {
                    // The MAC-based id is the literal mac followed by the address.
                    sb.append("mac");
                    sb.append(macAddress);
                    deviceId = sb.toString();
                } else {
                    deviceId = UUID.randomUUID().toString();
                }
            }
            cachedOldDid = deviceId;
            // Whichever source produced it, a random UUID included, the id goes into both the
            // preferences and the Downloads file. Later calls can then recover it from either
            // store.
            saveValue("old_611_did", cachedOldDid);
            return deviceId;
        }
    }

    public static String getStoredValue(String key){
        String returnValue = MGPreferenceManager.getInstance().getString(key);
        String amValue = MGJFileUtils.readFile(EnhancedStorage.getDownloadFile(key));
        // The preference value wins. If it is present and the Downloads file differs, the file is
        // overwritten with it.
        if (!TextUtils.isEmpty(returnValue)){
            if (!returnValue.equals(amValue)){
                MGJFileUtils.writeFile(returnValue, EnhancedStorage.getDownloadFile(key));
            }
        } else {
            // With an empty preference, a non-empty file value is copied back into the preference.
            // If both are empty the result is the empty string, never null.
            if (!TextUtils.isEmpty(amValue)){
                returnValue = amValue;
                MGPreferenceManager.getInstance().setString(key, returnValue);
            } else {
                returnValue = "";
            }
        }
        return returnValue;
    }

    public static void saveValue(String key, String value){
        // An empty or null key is ignored. Otherwise the value is written to the encrypted
        // preference and to the Downloads file without comparing either.
        if (TextUtils.isEmpty(key)) return;
        MGPreferenceManager.getInstance().setString(key, value);
        MGJFileUtils.writeFile(value, EnhancedStorage.getDownloadFile(key));
    }

    public static void saveNothing(String key, String value){
    }

    @Deprecated
    public static String getLegacyFirstSource(Context context) {
        return getFirstSource();
    }

    /**
     * FirstSource - 首次获取的渠道号, 保存后不再改变.
     */
    public static String getFirstSource() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        SharedPreferences sp = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String firstSource = sp.getString(KEY_FIRST_SOURCE, "");

        // The first call stores the current channel source, including the NAMTest100 fallback.
        // Every later call returns that stored value, even after the channel or version code
        // changes.
        if (!TextUtils.isEmpty(firstSource)) {
            return firstSource;
        }
        firstSource = getSourceOfType(SOURCE_TYPE_CHANNEL);
        sp.edit().putString(KEY_FIRST_SOURCE, firstSource).commit();
        return firstSource;
    }

    /**
     * Starts true in every process and changes only through setFirstLaunch; nothing here persists
     * it.
     */
    private static boolean firstLaunchFlag = true;

    public static boolean isFirstLaunch() {
        return firstLaunchFlag;
    }

    /**
     * 设置是否是第一次启动
     *
     * @param isFirst
     */
    public static void setFirstLaunch(boolean isFirst) {
        firstLaunchFlag = isFirst;
    }

    @Deprecated
    public static String getLegacyCpsSource(Context context) {
        return getCpsSource();
    }

    /**
     * 返回CPS渠道号
     * 
     * @return String  CPS渠道号
     */
    public static String getCpsSource() {
        return ApkCheck.getCpsChannel();
    }

    /**
     * versionCode: 5.0.9 -> 509, 5.1.0 -> 510
     * 
     * @return 无法解析时返回100
     */
    @Deprecated
    public static int getVersionCode(Context context) {
        return getVersionCode();
    }

    /**
     * 获取当前版本code
     *
     * @return 形式如509, 510, 522, 530, 542, 620, 631
     */
    public static int getVersionCode() {
        // A value of 100 or less is never treated as cached. A parsed 99 from 0.9.9 is stored but
        // recomputed on every call, and so is the default 100.
        if (VERSION_CODE > 100) {
            return VERSION_CODE;
        }
        String name = getVersionName();
        String code = getSimpleVersion(name);
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(code);
        } catch (Exception e) {
        }

        // Example: the name 6.1.1.f10r20150123 simplifies to 611, which is cached. An empty or
        // unparsable result leaves 0, which is replaced by 100.
        VERSION_CODE = versionCode > 0 ? versionCode : 100;
        return VERSION_CODE;
    }

    /**
     * 获取手机Android版本号
     */
    public static String getOSVersion() {
        int sdkInt = SysInfo.getSdkInt();
        return String.valueOf(sdkInt);
    }

    public static boolean isRoot() {
        return SysInfo.isRoot();
    }

    /**
     * 获取当前的运营商
     */
    public static String getProvidersName(Context context) {
        TelephonyManager itelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return AMNetworkInfo.getProvidersName(itelephony);
    }

    private static String VERSION_NAME = "";

    @Deprecated
    public static String getVersionName(Context context) {
        return getVersionName();
    }

    /**
     * 获取当前版本名
     *
     * @return 3.0.8, 5.2.2
     */
    public static String getVersionName() {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        // Only a non-empty versionName is cached. A failed lookup returns the empty string and is
        // retried on the next call.
        if (!TextUtils.isEmpty(VERSION_NAME)) {
            return VERSION_NAME;
        }

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (!TextUtils.isEmpty(pInfo.versionName)) {
                VERSION_NAME = pInfo.versionName;
            }
        } catch (Exception e) {
        }

        return VERSION_NAME;
    }

    private static int VERSION_CODE = 100;

    /**
     * 根据版本号去掉后缀和.(3.0.8.alhpa/6.1.1.f10r20150123 -> 308/611)
     */
    static String getSimpleVersion(String sourceVersion) {
        // Only names with three or four dot-separated parts are handled; any other count gives the
        // empty string.
        if (TextUtils.isEmpty(sourceVersion)) {
            return "";
        }
        String version = null;
        try {
            String[] splitVersion = sourceVersion.split("\\.");
            if (splitVersion.length == 4) {
                String prefix = splitVersion[splitVersion.length - 1];
                // For 6.1.1.f10r20150123 the last part starts at 6, so index is 5 and substring(0,
                // 5) is 6.1.1, which becomes 611 once the dots are removed. A three-part name such
                // as 3.0.8 is kept whole and becomes 308.
                int index = sourceVersion.lastIndexOf(prefix) - 1;
                version = sourceVersion.substring(0, index);
            } else if (splitVersion.length == 3) {
                version = sourceVersion;
            }
            if (version != null) {
                version = version.replaceAll("\\.", "");
            }
        } catch (Exception e) {
        }

        if (version == null) {
            version = "";
        }
        return version;
    }

    private static String cachedFirstSource = "";
    private static String CPS_SOURCE = "";

    @Deprecated
    public static String getSourceWithContext(Context context, int type) {
        return getSourceOfType(type);
    }

    /**
     * 获取当前的渠道号
     * 
     * @param type 获取的渠道类型
     * @return 不同type返回不同的渠道
     */
    @Deprecated
    public static String getSourceOfType(int type) {
        Application context = ApplicationContextGetter.getInstance().getApplication();
        String src = "";
        // Returns the empty string when no Application is available, before any cache is read.
        if (context == null) {
            return "";
        }
        /**
         * 缓存到全局变量中
         */
        switch (type) {
            // Only types 1 and 2 have caches; any other type is recomputed on every call and never
            // stored.
            case SOURCE_TYPE_CHANNEL:
                if (!TextUtils.isEmpty(cachedFirstSource)) {
                    return cachedFirstSource;
                }
                break;
            case SOURCE_TYPE_CPS:
                if (!TextUtils.isEmpty(CPS_SOURCE)) {
                    return CPS_SOURCE;
                }
                break;
        }
        /**
         * 读取渠道号
         */
        src = getChannelWithVersion();
        MGDebug.debugWithTag("ApkCheck", "MGInfo#getSource src = " + src);
        /**
         * 设置改变的渠道
         */
        switch (type) {
            // The raw src is cached before the NAMTest100 fallback below applies. An empty result
            // is therefore not cached and is looked up again on the next call.
            case SOURCE_TYPE_CHANNEL:
                cachedFirstSource = src;
                break;
            case SOURCE_TYPE_CPS:
                CPS_SOURCE = src;
                break;
        }
        if (TextUtils.isEmpty(src)) {
            src = "NAMTest100";
        }
        return src;
    }

    @Deprecated
    public static String getChannel(Context context) {
        return getChannelWithVersion();
    }

    /**
     * 获取SOURCE的快捷方法
     *
     * @return 渠道号加版本code
     */
    @Deprecated
    public static String getChannelWithVersion() {
        // The version code is appended as a number, so channel abc with code 611 gives abc611.
        String channel = ApkCheck.getChannel() + getVersionCode();
        MGDebug.debugWithTag("ApkCheck", "MGInfo#getChannel channelWithVersion = " + channel);
        return channel;
    }

    /**
     * 读取CPS渠道号
     * 
     * @return String CPS渠道号
     */
    @Deprecated
    public static String readCpsChannel() {
        String channelName = ApkCheck.getCpsChannel();
        MGDebug.debugWithTag("ApkCheck", "MGInfo#readCpsChannelInfo cpsChannel = " + channelName);
        return channelName;
    }

    /**
     * Status of Wifi.
     * <p>
     * 检测设备是否在使用Wifi.<br />
     * <br />
     * </p>
     *
     * @param context
     *            -
     * @return Is the device writing data to Wifi.
     */
    public static boolean isWifi(Context context) {
        // The context argument is ignored; both overloads return the same SysInfo value.
        return SysInfo.isWifi();
    }

    /**
     * Status of Wifi.
     */
    public static boolean isWifi() {
        return SysInfo.isWifi();
    }

    /**
     * Device model.
     */
    public static String getDeviceModel() {
        return SysInfo.encodedModel;
    }

    /**
     * Device information.
     */
    public static String getDeviceInfo() {
        // Same encoded model as getDeviceModel; computeDid also hashes it into the did.
        return SysInfo.encodedModel;
    }

    @Deprecated
    public static boolean isNetworkConnectedCompat(Context context) {
        return isNetworkConnected();
    }

    public static boolean isNetworkConnected() {
        return AMNetworkInfo.isNetworkConnected();
    }

    /**
     * Local IP Address
     */
    public static String getLocalIpAddress(Context ctx) {
        // The context argument is ignored.
        return DeviceData.getLocalIpAddress();
    }

    /**
     * Distinguish 2G/3G Network.
     * <p>
     * 判断网络是2G还是3G
     * </p>
     *
     * @param networkType
     */
    public static int getNetworkClass(int networkType) {
        return DeviceData.getNetworkClass(networkType);
    }

    public static int getNetworkType() {
        return AMNetworkInfo.getNetworkType();
    }

    /**
     * This method should be ran before get Network type.
     *
     * @param context
     */
    public static void initNetworkInfo(Context context) {
        AMNetworkInfo.initNetworkInfo(context);
    }
}
