/*
 * Holds the names of state entries and a few default values as string constants, with no logic. In
 * the code shown, RemoteLoginImpl writes and removes KEY_UID and KEY_SID, and NetworkManager
 * writes KEY_NET_QUALITY and KEY_NET_TYPE. Most names share the "mw-" prefix that PREFIX holds.
 */
package com.brivazo.mwpsdk.mstate;

public class MStateConstants {
    /**
     * The only name in this first group without the "mw-" prefix.
     */
    public static final String KEY_TIME_OFFSET = "t_offset";
    public static final String KEY_API = "mw-api";
    public static final String KEY_VERSION = "mw-v";
    public static final String KEY_LANGUAGE = "mw-lang";
    public static final String KEY_SIGN = "mw-sign";
    public static final String KEY_SECRET = "mw-secret";
    public static final String KEY_UID = "mw-uid";
    public static final String KEY_SID = "mw-sid";
    public static final String KEY_DEVICE_INFO = "mw-dinfo";
    public static final String KEY_DEVICEID = "mw-did";
    public static final String KEY_DEVICEID_2 = "mw-did2";
    public static final String KEY_TTID = "mw-ttid";
    public static final String KEY_CPS_SOURCE = "mw-cpssource";
    public static final String KEY_FIRST_SOURCE = "mw-fs";
    public static final String KEY_NET_QUALITY = "mw-nq";
    public static final String KEY_NET_TYPE = "mw-net";
    public static final String KEY_TIME = "mw-t";
    public static final String KEY_APPKEY = "mw-appkey";
    public static final String KEY_DEBUG_IP = "mw-debug";
    public static final String KEY_PV = "mw-pv";
    public static final String KEY_CMD_V = "mw-cmd-v";

    @Deprecated
    public static final String KEY_TRACE = "mw-trace";
    public static final String KEY_TRACE_ENABLE = "mw-trace-enable";

    /**
     * The names from here to KEY_UA do not carry PREFIX.
     */
    public static final String KEY_VERSION_CODE = "app_version_code";
    public static final String KEY_DATA = "data";
    public static final String KEY_HOST = "Host";
    public static final String KEY_RND = "rnd";
    public static final String KEY_Enable_HTTPDNS = "Enable-HTTPDNS";
    public static final String KEY_UA = "User-Agent";

    /**
     * Default values, not keys; the PREFIX entry is the shared start of most key names above.
     */
    public static final String VALUE_TIME_OFFSET = "0";
    public static final String PREFIX = "mw-";
    public static final String VALUE_LANGUAGE = "zh_CN";
    public static final String VALUE_PV = "1.2";
}
