package com.ixronex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brivazo.vegetaglass.DeviceData;

/**
 * Network state kept up to date from connectivity broadcasts once initNetworkInfo has run; before that it
 * reads as not connected and of unknown type.
 */
class AMNetworkInfo {
    private static boolean sConnected;
    private static int sNetworkType = DeviceData.NETWORK_CLASS_UNKNOWN;

    static void initNetworkInfo(Context context) {
        final Context app = context.getApplicationContext();
        update(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update(app);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        sConnected = info != null && info.isConnected();
        sNetworkType = DeviceData.getConnectivityType(context);
    }

    static boolean isNetworkConnected() {
        return sConnected;
    }

    /**
     * One of DeviceData's NETWORK_CLASS_* values (wifi, 2G, 3G, 4G or unknown).
     */
    static int getNetworkType() {
        return sNetworkType;
    }

    static String getProvidersName(TelephonyManager tm) {
        return tm.getNetworkOperatorName();
    }
}
