package com.squareup.picasso;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network type, which picks the image quality rules (mobile or wifi).
 */
public class NetStatusUtil {

    public enum NetworkType {
        NONE, mobile, wifi
    }

    /**
     * The type found by the last getCurrentNetType call; null before the first.
     */
    public static volatile NetworkType currentNetType;

    public static NetworkType getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetworkType type;
        if (info == null || !info.isConnected()) {
            type = NetworkType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NetworkType.wifi;
        } else {
            type = NetworkType.mobile;
        }
        currentNetType = type;
        return type;
    }
}
