/*
 * Captures, once per build call, the values every event of one run shares: the start time in whole
 * seconds, the device id read from MGInfo, and the source and version name as given.
 */
package com.brivazo.vegetaglass;

import android.content.Context;

import com.ixronex.utils.MGInfo;

/**
 * What every event of one run shares: device id, channel, version and the start time (seconds).
 */
public class TrackData {
    public long mTimestamp;
    private String mDeviceID;
    private String mSource;
    private String mVersionName;

    public static TrackData build(Context context, String source, String versionName) {
        TrackData data = new TrackData();
        // Milliseconds divided by 1000 truncate, so 12,999 ms becomes 12 s, the same unit as the
        // event timestamps.
        data.mTimestamp = System.currentTimeMillis() / 1000;
        data.mDeviceID = MGInfo.getDeviceId();
        data.mSource = source;
        data.mVersionName = versionName;
        return data;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getSource() {
        return mSource;
    }

    public String getVersionName() {
        return mVersionName;
    }
}
