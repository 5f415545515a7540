/*
 * Formats a network-request event as one tab-separated line ending in a newline, after folding
 * version, error, network class and user ID into the extra map.
 */
package com.brivazo.vegetaglass;

import android.text.TextUtils;

import com.brivazo.utils.VegetaglassConfig;

import java.util.HashMap;

public class NetEvent extends VegetaglassEvent {

    public String ver = "";
    public String error = "";
    public int network;
    public String mRequestPath;
    public int mBizCode;
    public String mBizCodeStr;
    public long mRequestCostTime;
    public int mSysCode;
    public int mRequestSize;
    public int mResponseSize;

    @Override
    public String toString() {
        // Each call changes extra: it creates the map if absent and overwrites these keys every
        // time.
        if (extra == null) extra = new HashMap<String, Object>();
        extra.put("ver",ver);
        extra.put("error",error);
        extra.put("network",network);
        // getUserID never returns null, so uid is always added, as the string "null" when no user
        // ID is set.
        if (getUserID() != null) extra.put("uid",getUserID());
        if (TextUtils.isEmpty(mBizCodeStr)) {
            // Falls back to the numeric code, e.g. mBizCode 200 gives "200"; the assignment stays
            // on the object.
            mBizCodeStr = String.valueOf(mBizCode);
        }

        StringBuilder builder = new StringBuilder();
        // mEventType is read directly here, so it must be non-null before formatting, unlike
        // getEventType, which supplies a default.
        builder.append(VegetaglassConfig.getInstance().getAppID()).append("\t")
                .append(mEventType.type).append("\t")
                .append(getDeviceID()).append("\t")
                .append(mStartDeviceTimestamp).append("\t")
                .append(mRequestPath == null ? "" : mRequestPath).append("\t")
                .append(mSysCode).append("\t")
                .append(mRequestCostTime).append("\t")
                .append(mEventTimestamp).append("\t")
                .append(mAdjust).append("\t")
                .append(mRequestSize).append("\t")
                .append(mResponseSize).append("\t")
                .append(mBizCodeStr).append("\t")
                .append(extra == null ? "" : map2Json(extra));

        builder.append("\n");

        return builder.toString();
    }
}
