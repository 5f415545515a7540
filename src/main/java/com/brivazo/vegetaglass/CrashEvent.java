/*
 * Formats a crash event as one tab-separated line: device ID, start timestamp, user ID, event
 * timestamp and time adjustment, then the extra map as JSON, or an empty string when the map is
 * null.
 */
package com.brivazo.vegetaglass;

public class CrashEvent extends VegetaglassEvent {

    boolean isValid = false;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getDeviceID())
                .append("\t")
                .append(mStartDeviceTimestamp)
                .append("\t")
                .append(getUserID())
                .append("\t")
                .append(mEventTimestamp)
                .append("\t")
                .append(mAdjust)
                .append("\t")
                .append(extra == null ? "" : map2Json(extra));
        return builder.toString();
    }

}
