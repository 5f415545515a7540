/*
 * Holds one system feed item carrying separate daily, topic, rank and live ids. It chooses its
 * JSON key according to the flag passed in.
 */
package com.bravomex.common.data;

import com.bravomex.common.manualparsegson.IJsonClass;

public class SystemFeedModel implements IJsonClass {

    public long time;

    public String title;

    public String topicId;

    public String image;

    public String jumpUrl;

    public ImageModel imageInfo;

    public String dailyId;

    public String rankId;

    public int rankType;

    public String shareUrl;

    public String liveId;

    @Override
    public String getJsonClassId(int flag) {
        // 7: daily, 8: topic, 13: rank
        String id = "";
        // Flags other than 7, 8 and 13 give an empty string. A matching flag whose id is unset
        // gives null.
        if (flag == 7) {
            id = dailyId;
        } else if (flag == 8) {
            id = topicId;
        } else if (flag == 13) {
            id = rankId;
        }
        return id;
    }
}
