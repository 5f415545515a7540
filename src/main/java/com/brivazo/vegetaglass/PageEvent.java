/*
 * Turns a page event into one tab-separated line ending in a newline, the format produced by
 * toString. Fields from VegetaglassEvent, app settings and the device make up the columns, and the
 * extra map, now holding the network value, comes last as JSON.
 */
package com.brivazo.vegetaglass;

import com.ixronex.utils.MGInfo;
import com.brivazo.utils.VegetaglassConfig;

import java.util.HashMap;

public class PageEvent extends VegetaglassEvent {

    @Override
    public String toString() {
        // extra is created when null, so the network entry can always be added; this changes the
        // event's own map on every call.
        if (extra == null) {
            extra = new HashMap<String, Object>();
        }
        extra.put("network", network);
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(mEventTimestamp).append("\t")
                .append(mStartDeviceTimestamp).append("\t")
                .append(mEventType.type).append("\t")
		/* append appID */
                .append(VegetaglassConfig.getInstance().getAppID())
                .append("\t").append(MGInfo.getVersionName()).append("\t")
                .append("p").append("\t")
		/* append deviceID */
                .append(getDeviceID()).append("\t")
		/* append userID */
                .append(getUserID()).append("\t")
		/* append url */
                .append(makeSortedUrl(getUrl())).append("\t")
		/* append refer url */
                .append(makeSortedUrl(getReferUrl())).append("\t")
		/* append extra info */
                .append((extra == null) ? "" : map2Json(extra))
                .append("\n");
        return mStringBuilder.toString();
    }
}
