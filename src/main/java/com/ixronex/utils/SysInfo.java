/*
 * Collects device and environment details, mostly through Android system services reached with the
 * application context from ApplicationContextGetter. The MAC, IMEI, IMSI and Wi-Fi getters catch
 * exceptions and return an empty string or false instead of throwing. The URL-encoded model and OS
 * release strings are computed once, when the class loads.
 */
package com.ixronex.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;

class SysInfo {
    /**
     * The one-argument URLEncoder.encode uses the platform default charset.
     */
    public static final String encodedModel = URLEncoder.encode(Build.MODEL);
    public static String encodedVersionRelease = URLEncoder.encode(Build.VERSION.RELEASE);
    private String placeholderString1;
    private String placeholderString2;
    private static String appName;

    @Deprecated
    public static String getMacAddress(Context context) {
        return getMacAddress();
    }
    public static String getMacAddress() {
        String macAddress;
        try {
            WifiManager wifiManager = (WifiManager) ApplicationContextGetter.getInstance().getApplication().getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                // Colons are stripped, so "01:23:45:67:89:ab" becomes "0123456789ab". A null
                // connection info or a null address gives "".
                macAddress = wifiInfo.getMacAddress().replaceAll(":", "");
            } else {
                macAddress = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }

        return macAddress;
    }

    @Deprecated
    public static String getImei2(Context context) {
        return getImei();
    }
    public static String getImei() {
        String imei;
        try {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) ApplicationContextGetter.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // A null or empty id is returned as it is, not encoded. Only an exception turns the
            // result into "".
            imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                imei = URLEncoder.encode(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    public static String getImsi(Context context) {
        String imsi;
        try {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike the other getters, this one uses the passed context. The subscriber id is
            // returned unchanged, and an exception gives "".
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            imsi = "";
        }

        return imsi;
    }

    @Deprecated
    public static boolean isWifi(Context context) {
        return isWifi();
    }
    public static boolean isWifi() {
        boolean isWifiEnabled = false;
        ConnectivityManager mConnectivity = null;

        try {
            Context context = ApplicationContextGetter.getInstance().getApplication();
            mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service, no active network or an exception all leave the result false.
            // Only an active network of TYPE_WIFI gives true.
            if (mConnectivity == null) {
                isWifiEnabled = false;
            } else {
                NetworkInfo activeNetInfo = mConnectivity.getActiveNetworkInfo();
                if (activeNetInfo == null) {
                    isWifiEnabled = false;
                } else {
                    isWifiEnabled = ConnectivityManager.TYPE_WIFI == activeNetInfo.getType();
                }
            }
        } catch (Exception e) {
        }

        return isWifiEnabled;
    }

    @Deprecated
    static String getBluetoothAddress(Context context) {
        return getBluetoothAddress();
    }
    static String getBluetoothAddress() {
        // "no-blue" is returned when there is no adapter or its address is empty.
        String bluetoothAddress = "no-blue";

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String bluetoothNoAddr = adapter == null ? null : adapter.getAddress();
        if (!TextUtils.isEmpty(bluetoothNoAddr)) {
            bluetoothAddress = bluetoothNoAddr;
        }

        return bluetoothAddress;
    }

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // True only when the state equals MEDIA_MOUNTED. Every other state, including read-only,
        // counts as no card.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    public static void setAppName(String appName) {
        SysInfo.appName = appName;
    }

    public static String getAppName() {
        // An unset or empty name falls back to "mgj".
        return TextUtils.isEmpty(appName) ? "mgj" : appName;
    }

    static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    static boolean isRoot() {
        boolean ret = false;
        // True when either su path exists and can be executed. A missing file counts as not
        // executable.
        ret = isExecutable("/system/bin/su") || isExecutable("/system/xbin/su");
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static boolean isExecutable(String filePath) {
        boolean ret = false;
        File file = new File(filePath);
        if (file.exists()) {
            ret = file.canExecute();
        }
        return ret;

    }

    static String getAndroidId(Context context) {
        // Reads ANDROID_ID through Settings.System with the caller's context.
        return Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);
    }

    static String getSerialNumber() {
        return Build.SERIAL;
    }

}
