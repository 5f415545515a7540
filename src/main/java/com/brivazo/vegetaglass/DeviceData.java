/*
 * Collects fixed facts about the device once, through build, and serialises them together with the
 * app's track data into one pipe-separated line ending in a newline. build reads model, SDK level,
 * root status, screen size, operator, connection class, local IPv4 address and CPS fields. It
 * swallows failures, so missing values fall back to empty strings or "{}" in toString. toString
 * dereferences mTrackData, so build must be given non-null track data.
 */
package com.brivazo.vegetaglass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixronex.utils.MGSingleInstance;
import com.google.gson.reflect.TypeToken;
import com.brivazo.utils.EnvConfig;
import com.brivazo.utils.VegetaglassConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 记录设备的固有数据
 */
public class DeviceData {

    // 非网络
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    // 2G网络
    public static final int NETWORK_CLASS_2_G = 1;
    // 3G网络
    public static final int NETWORK_CLASS_3_G = 2;
    // 4G网络
    public static final int NETWORK_CLASS_4_G = 3;
    // wifi
    public static final int NETWORK_CLASS_WIFI = 4;

    /**
     * 设备型号
     */
    String mDeviceModel;

    /**
     * OS版本
     */
    int mOSVersion;

    /**
     * 是否ROOT，0=是，1=否
     */
    int isRoot;

    /**
     * 屏幕参数，高x宽
     */
    String mHeightxWidth;

    /**
     * Connection class from getConnectivityType: one of the NETWORK_CLASS_ constants, 0 to 4.
     */
    int mConnectType;
    
    /**
     * 运营商名字
     */
    String mOperator;

    /**
     * 设备的IP地址
     */
    String mIPAddress;

    /**
     * cps信息
     */
    JSONObject mCpsJson;

    /**
     * Supplies source, version name, device ID and timestamp for toString.
     */
    TrackData mTrackData;
    
    /**
     * 预留
     */
    Map<String, Object> mExtra;

    public String getOperator() {
        return mOperator == null ? "" : mOperator;
    }

    public String getHeightxWidth() {
        return mHeightxWidth == null ? "" : mHeightxWidth;
    }

    public String getDeviceModel() {
        return mDeviceModel == null ? "" : mDeviceModel;
    }

    public String getIPAddress() {
        return mIPAddress == null ? "" : mIPAddress;
    }

    public JSONObject getCpsJson() {
        // Returns a fresh empty object when build found no CPS data, so toString prints "{}" in
        // that column.
        return mCpsJson == null ? new JSONObject() : mCpsJson;
    }

    public static DeviceData build(Context context, TrackData data) {
        DeviceData deviceData = new DeviceData();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        deviceData.mDeviceModel = Build.MODEL;
        deviceData.mOSVersion = Build.VERSION.SDK_INT;
        // Stored inverted against the boolean: a rooted device gives 0 and any other device gives
        // 1.
        deviceData.isRoot = isRoot() ? 0 : 1;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Height comes first, e.g. a display 1920 pixels tall and 1080 wide gives "1920x1080".
        deviceData.mHeightxWidth = dm.heightPixels + "x" + dm.widthPixels;
        try {
            // The operator lookup has its own catch, so a failure there still lets the steps below
            // run. A failure in any later step skips the rest of the outer try and leaves those
            // fields at their defaults.
            try {
                deviceData.mOperator = getProvidersName(tm);
            } catch (Exception e) {
            }
            deviceData.mConnectType = getConnectivityType(context);

            deviceData.mIPAddress = getLocalIpAddress();
            
            String cpsAndFBStr = VegetaglassConfig.getInstance().getCpsSource();
            if (!TextUtils.isEmpty(cpsAndFBStr)) {
                // Splits on underscores: "_mgj_10004" yields ["", "mgj", "10004"], so the second
                // and third parts become cpschannel and feedback. Fewer than three parts leave
                // mCpsJson null.
                String[] strs = cpsAndFBStr.split("_");
                if (strs.length > 2/* _mgj_10004 */) {
                    deviceData.mCpsJson = new JSONObject();
                    deviceData.mCpsJson.put("cpschannel", strs[1]);
                    deviceData.mCpsJson.put("feedback", strs[2]);
                }
            }
        } catch (Exception e) {
        }

        deviceData.mTrackData = data;

        return deviceData;
    }

    public static int getConnectivityType(Context context) {

        // Stays 0 (NETWORK_CLASS_UNKNOWN) unless the active network is Wi-Fi or a mobile type that
        // getNetworkClass recognises.
        int netType = 0;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int intNetworkType = 0;
        if (conn != null) {
            try {
                // A missing active network or an exception keeps the default 0.
                intNetworkType = conn.getActiveNetworkInfo() != null ? conn.getActiveNetworkInfo().getType() : 0;
            } catch (Exception e) {
            }
        }

        if (intNetworkType == ConnectivityManager.TYPE_WIFI) {
            netType = DeviceData.NETWORK_CLASS_WIFI;
        } else {
            // For mobile connections the telephony network type decides between 2G, 3G and 4G.
            if (tm != null) {
                if (intNetworkType == ConnectivityManager.TYPE_MOBILE) {
                    netType = DeviceData.getNetworkClass(tm.getNetworkType());
                }
            }
        }
        return netType;
    }

    @Override
    public String toString() {
        // On every call a non-empty uid is written into mExtra, creating the map if needed, so the
        // extra JSON carries it.
        String uid = EnvConfig.getInstance().getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (mExtra == null)
                mExtra = new HashMap<String, Object>();

            mExtra.put("uid", uid);
        }

        StringBuilder builder = new StringBuilder(128);
        // Field order here is the record layout: app ID, source, version name, device ID, model,
        // SDK level, root flag, screen size, operator, connection class, IP, track timestamp and
        // CPS JSON, followed by the extra JSON when present.
        builder.append(VegetaglassConfig.getInstance().getAppID()).append("|")
                .append(mTrackData.getSource()).append("|")
                .append(mTrackData.getVersionName()).append("|")
                .append(mTrackData.getDeviceID()).append("|")
                .append(getDeviceModel()).append("|").append(mOSVersion)
                .append("|").append(isRoot).append("|")
                .append(getHeightxWidth()).append("|")
                .append(getOperator()).append("|")
                .append(mConnectType).append("|")
                .append(getIPAddress()).append("|")
                .append(mTrackData.mTimestamp).append("|")
                .append(getCpsJson().toString())
                .append(mExtra == null ? "" : map2Json(mExtra));

        builder.append("\n");
        return builder.toString();
    }

    /**
     * Serialises with the shared Gson instance; on any exception it prints the stack trace and
     * returns an empty string.
     */
    protected String map2Json(Map<String, Object> map) {
        String json = "";
        try {
            json = MGSingleInstance.getGson().toJson(map, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static boolean isRoot() {
        // Reports rooted when su exists and looks executable in /system/bin or, failing that, in
        // /system/xbin. Each branch logs its result under the tag MGROOT.
        boolean isRoot = true;
        if (new File("/system/bin/su").exists()
                && isExecutable("/system/bin/su")) {
            Log.e("MGROOT", "true");
        } else if (new File("/system/xbin/su").exists()
                && isExecutable("/system/xbin/su")) {
            Log.e("MGROOT", "true");
        } else {
            Log.e("MGROOT", "false");
            isRoot = false;
        }
        return isRoot;
    }

    private static boolean isExecutable(String path) {
        Process p = null;
        try {
            // Runs ls -l on the path and reads only the first line of its output.
            p = Runtime.getRuntime().exec("ls -l " + path);
            // read the output of the command
            String str = new BufferedReader(new InputStreamReader(
                    p.getInputStream())).readLine();
            if (str != null && str.length() >= 4) {
                // Index 3 is the owner execute position in a mode string such as "-rwsr-xr-x",
                // where 's' (setuid) and 'x' both mean executable. Shorter or missing output
                // counts as not executable.
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
        finally {
            // The child process is destroyed on every path, including the early returns.
            if (p != null)
                p.destroy();
        }
    }

    private static String getProvidersName(TelephonyManager tm) {
        // Falls back to "unknow" when the subscriber ID is empty or matches none of the listed
        // prefixes. A null TelephonyManager throws here, and build's inner catch absorbs it.
        String ProvidersName = "unknow";
        String IMSI = tm.getSubscriberId();
        if (TextUtils.isEmpty(IMSI))
            return ProvidersName;
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
            ProvidersName = "中国移动";
        else if (IMSI.startsWith("46001"))
            ProvidersName = "中国联通";
        else if (IMSI.startsWith("46003"))
            ProvidersName = "中国电信";
        return ProvidersName;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address on any interface, in dotted form.
            // Returns null if none is found or anything throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static int getNetworkClass(int networkType) {
        // Maps telephony types to the class constants: LTE to 4G and the listed older types to 2G
        // or 3G. UNKNOWN and any type not listed map to NETWORK_CLASS_UNKNOWN.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_CLASS_UNKNOWN;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NETWORK_CLASS_3_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }
}
