/*
 * Tracks which class of network the device uses and answers telephony type queries.
 * registerNetworkReceiver runs updateNetworkStatus once and then on each connectivity broadcast.
 * That method reads the active NetworkInfo, maps a mobile subtype through getNetworkClass and
 * getNetworkTypeName, caches the class in currentNetworkClassEnum and writes quality and type
 * strings into MState under KEY_NET_QUALITY and KEY_NET_TYPE. isNetworkConnected and
 * getNetworkClassNonblocking read only that cache, while getNetworkClass() and
 * getNetworkTypeName() query TelephonyManager on every call. The telephony and connectivity
 * managers are fetched once and kept in static fields.
 */
package com.brivazo.mwpsdk.mstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brivazo.mwpsdk.api.MState;
import com.brivazo.mwpsdk.util.ApplicationGetter;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.slf4j.android.logger.Logger;

/**
 * network manager
 */
public class NetworkManager {
    /**
     * Unknown network class.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * Current network is GPRS
     */
    public static final int NETWORK_TYPE_GPRS = 1;
    /**
     * Current network is EDGE
     */
    public static final int NETWORK_TYPE_EDGE = 2;
    /**
     * Current network is UMTS
     */
    public static final int NETWORK_TYPE_UMTS = 3;
    /**
     * Current network is CDMA: Either IS95A or IS95B
     */
    public static final int NETWORK_TYPE_CDMA = 4;
    /**
     * Current network is EVDO revision 0
     */
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    /**
     * Current network is EVDO revision A
     */
    public static final int NETWORK_TYPE_EVDO_A = 6;
    /**
     * Current network is 1xRTT
     */
    public static final int NETWORK_TYPE_1xRTT = 7;
    /**
     * Current network is HSDPA
     */
    public static final int NETWORK_TYPE_HSDPA = 8;
    /**
     * Current network is HSUPA
     */
    public static final int NETWORK_TYPE_HSUPA = 9;
    /**
     * Current network is HSPA
     */
    public static final int NETWORK_TYPE_HSPA = 10;
    /**
     * Current network is iDen
     */
    public static final int NETWORK_TYPE_IDEN = 11;
    /**
     * Current network is EVDO revision B
     */
    public static final int NETWORK_TYPE_EVDO_B = 12;
    /**
     * Current network is LTE
     */
    public static final int NETWORK_TYPE_LTE = 13;
    /**
     * Current network is eHRPD
     */
    public static final int NETWORK_TYPE_EHRPD = 14;
    /**
     * Current network is HSPA+
     */
    public static final int NETWORK_TYPE_HSPAP = 15;
    /**
     * Current network is GSM
     */
    public static final int NETWORK_TYPE_GSM = 16;

    private static final String TAG = "MWP.NetworkManager";

    private static final Logger LOGGER = MWPLoggerFactory.getLogger(NetworkManager.class);

    /**
     * The 2G or 3G or 4G
     */
    private static NetworkClassEnum currentNetworkClassEnum = NetworkClassEnum.NET_UNKONWN;

    /**
     * network class string definition
     */
    public enum NetworkClassEnum{
        /**
         * code orders the classes from -1 for no network up to 4 for WIFI; netClass is the string
         * written into state, e.g. "4G".
         */
        NET_WIFI("WIFI", 4),     //WIFI Network
        NET_4G("4G", 3),            //4G network
        NET_3G("3G", 2),            //3G network
        NET_2G("2G", 1),             //2G network
        NET_UNKONWN("UNKONWN", 0), //Unknown Network
        NET_NO("NET_NO", -1);    //No Network

        private String netClass;
        private int code;

        public String getNetClass(){
            return netClass;
        }

        public int getCode() {
            return code;
        }

        /**
         * Both fields are set only here, so each constant's string and code are fixed.
         */
        NetworkClassEnum(String netClass, int code) {
            this.netClass = netClass;
            this.code = code;
        }
    }

    /**
     * is have network
     * @return
     */
    public static boolean isNetworkConnected(){
        // Reads only the cached class; before the first status update it is still NET_UNKONWN, so
        // this returns true although nothing has been checked.
        return getNetworkClassNonblocking() != NetworkClassEnum.NET_NO;
    }

    /**
     * get the network state
     *
     * @return NetworkClassEnum
     */
    public static NetworkClassEnum getNetworkClassNonblocking() {
        // No system query: the value changes only when updateNetworkStatus runs, at registration
        // or on a connectivity broadcast.
        return currentNetworkClassEnum;
    }

    /**
     * get the network state
     *
     * @return String value
     */
    public static String getNetworkClass() {
        // Uses the telephony type even while on WIFI; e.g. type 13 maps to NET_4G and returns
        // "4G", while a failed lookup gives 0 and "UNKONWN".
        return getNetworkClass(getNetworkType()).getNetClass();
    }

    /**
     * Get telephone network type
     *
     * @return getNetworkType
     */
    public static int getNetworkType() {
        // 0 equals NETWORK_TYPE_UNKNOWN, so any Throwable from the manager lookup or the call,
        // including a null manager, ends up as an unknown type.
        int networkType = 0;
        try {
            networkType = getTelephonyManager().getNetworkType();
        } catch (Throwable ignore) {
            //do nothing
        }
        return networkType;
    }

    private static TelephonyManager telephonyManager;

    public static TelephonyManager getTelephonyManager() {
        // Cached on first use without locking, so concurrent first calls may each look it up; a
        // null result leaves the field null, so the lookup repeats on the next call.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) ApplicationGetter.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    /**
     * Judging according to the network access network speed
     *
     * @param networkType network type
     * @return NetworkClassEnum
     */
    public static NetworkClassEnum getNetworkClass(int networkType) {
        NetworkClassEnum networkClass;
        // Groups the integer codes into 2G, 3G or 4G; e.g. 15 gives NET_3G and 13 gives NET_4G,
        // while 0, a negative code or any code above 16 gives NET_UNKONWN. This mapping never
        // yields NET_WIFI or NET_NO; only updateNetworkStatus sets those.
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_GSM:
                networkClass = NetworkClassEnum.NET_2G;
                break;

            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                networkClass = NetworkClassEnum.NET_3G;
                break;
            case NETWORK_TYPE_LTE:
                networkClass = NetworkClassEnum.NET_4G;
                break;
            default:
                networkClass = NetworkClassEnum.NET_UNKONWN;
        }

        return networkClass;
    }

    /**
     * get the type of network
     *
     * @return String
     */
    public static String getNetworkTypeName() {
        return getNetworkTypeName(getNetworkType());
    }

    public static String getNetworkTypeName(int networkType) {
        String netTypeName;
        // Maps each code from 1 to 16 to a readable name, e.g. 14 gives "CDMA - eHRPD"; anything
        // else gives "UNKNOWN", spelled differently from the enum's "UNKONWN".
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
                netTypeName = "GPRS";
                break;
            case NETWORK_TYPE_EDGE:
                netTypeName = "EDGE";
                break;
            case NETWORK_TYPE_UMTS:
                netTypeName = "UMTS";
                break;
            case NETWORK_TYPE_CDMA:
                netTypeName = "CDMA";
                break;
            case NETWORK_TYPE_EVDO_0:
                netTypeName = "CDMA - EvDo rev. 0";
                break;
            case NETWORK_TYPE_EVDO_A:
                netTypeName = "CDMA - EvDo rev. A";
                break;
            case NETWORK_TYPE_1xRTT:
                netTypeName = "CDMA - 1xRTT";
                break;
            case NETWORK_TYPE_HSDPA:
                netTypeName = "HSDPA";
                break;
            case NETWORK_TYPE_HSUPA:
                netTypeName = "HSUPA";
                break;
            case NETWORK_TYPE_HSPA:
                netTypeName = "HSPA";
                break;
            case NETWORK_TYPE_IDEN:
                netTypeName = "iDEN";
                break;
            case NETWORK_TYPE_EVDO_B:
                netTypeName = "CDMA - EvDo rev. B";
                break;
            case NETWORK_TYPE_LTE:
                netTypeName = "LTE";
                break;
            case NETWORK_TYPE_EHRPD:
                netTypeName = "CDMA - eHRPD";
                break;
            case NETWORK_TYPE_HSPAP:
                netTypeName = "HSPA+";
                break;
            case NETWORK_TYPE_GSM:
                netTypeName = "GSM";
                break;
            default:
                netTypeName = "UNKNOWN";
                break;
        }
        return netTypeName;
    }


    /**
     * network state broadcast listening network state change
     */
    private static BroadcastReceiver sNetworkBroadcastReceive = new BroadcastReceiver() {
        // One static receiver instance serves both registerNetworkReceiver and
        // unRegisterNetworkReceiver, so unregistering removes the same object that was registered.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast recomputes the status; any Throwable is logged here so
            // it does not leave onReceive.
            try {
                updateNetworkStatus();
            } catch (Throwable ignore) {
                LOGGER.error( "networkStateReceiver onReceive error", ignore);
            }
        }
    };

    public static void registerNetworkReceiver() {
        // Computes the status once before listening, so the cached class and state keys are set
        // even if no broadcast arrives.
        updateNetworkStatus();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context rather than on whatever context ApplicationGetter
        // returns.
        ApplicationGetter.getContext().getApplicationContext().registerReceiver(sNetworkBroadcastReceive, filter);
    }

    public static void unRegisterNetworkReceiver() {
        // Must follow registerNetworkReceiver: Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        ApplicationGetter.getContext().getApplicationContext().unregisterReceiver(sNetworkBroadcastReceive);
    }

    /**
     * get the network state
     */
    private static void updateNetworkStatus() {
        NetworkInfo activeNetworkInfo = getNetworkInfo();
        // A null NetworkInfo, which getNetworkInfo also returns when its lookup fails, counts as
        // no network, as does one that is not connected.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            int subType = activeNetworkInfo.getSubtype();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // For mobile data the subtype is a telephony type code; e.g. 13 writes "4G" as
                // quality and "LTE" as type.
                NetworkClassEnum networkClassEnum = getNetworkClass(subType);
                LOGGER.debug( " MOBILE network ", networkClassEnum.getNetClass());
                currentNetworkClassEnum = networkClassEnum;
                setValue(MStateConstants.KEY_NET_QUALITY, networkClassEnum.getNetClass());
                setValue(MStateConstants.KEY_NET_TYPE, getNetworkTypeName(subType));
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                LOGGER.debug( " WIFI network ");
                // WIFI writes "WIFI" to both the quality key and the type key.
                currentNetworkClassEnum = NetworkClassEnum.NET_WIFI;
                setValue(MStateConstants.KEY_NET_QUALITY, NetworkClassEnum.NET_WIFI.getNetClass());
                setValue(MStateConstants.KEY_NET_TYPE, NetworkClassEnum.NET_WIFI.getNetClass());
            }
        } else {
            LOGGER.debug( " NO network ");
            // No network writes "NET_NO" to both keys, and isNetworkConnected returns false until
            // the next update.
            currentNetworkClassEnum = NetworkClassEnum.NET_NO;
            setValue(MStateConstants.KEY_NET_QUALITY, NetworkClassEnum.NET_NO.getNetClass());
            setValue(MStateConstants.KEY_NET_TYPE, NetworkClassEnum.NET_NO.getNetClass());
        }
    }

    /**
     * set the network environment parameters
     */
    private static void setValue(String key, String value) {
        MState.getState().putString(key, value);
    }

    /**
     * get the network info
     */
    public static NetworkInfo getNetworkInfo() {
        NetworkInfo info = null;
        try {
            // Any Exception, e.g. from a null context, is swallowed and leaves null as the result,
            // which callers must handle.
            ConnectivityManager connectivityManager = getConnectivityManager(ApplicationGetter
                    .getContext().getApplicationContext());
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception ignore) {
            //ignore
        }
        return info;
    }

    /**
     * get the connectivity manager
     */
    private static ConnectivityManager connectivityManager;

    public static ConnectivityManager getConnectivityManager(Context context) {
        // Cached on the first call, so a context passed later is ignored; a null from
        // getSystemService leaves the field null and the lookup repeats.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

}
