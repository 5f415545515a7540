/*
 * Holds one typed feed item and formats its time field, a span in milliseconds, either as a
 * remaining-time label or as a clock-style duration. getBannerImage and isEnd add simple fallbacks
 * over the raw strings.
 */
package com.bravomex.common.data;

import android.text.TextUtils;

public class TypeEntityModel {
    /**
     item 类型
     3 悬赏
     4 公开征集
     5 vip专属
     6 优质回答
     7 优质日报
     8 超级问答
     9 视频
     10 话题讨论
     11 【文章】页面
     12 直播
     13 话题库流行榜
     */
    public int    type;

    public String entityId;

    public String title;

    public long   time; // 毫秒差，剩余时间或总时长

    public String image;

    public String jumpUrl;

    public String bannerImage;

    public String getBannerImage() {
        // Falls back to image when bannerImage is null or empty.
        return TextUtils.isEmpty(bannerImage) ? image : bannerImage;
    }

    // 当前话题是否已经结束 true：结束，false：未结束
    public String end;
    public boolean isEnd() {
        // Only the exact string "true" counts as ended. Null or any other value means not ended.
        return "true".equals(end);
    }

    /**
     * Builds a Chinese remaining-time label from time in milliseconds. Days and leftover hours
     * appear when they are non-zero. Minutes appear only when there are no whole days, and any
     * leftover second rounds them up. For example, 125000 ms is 2 min 5 s and gives "3分钟", while
     * 90061000 ms is 1 day 1 h 1 min 1 s and gives "1天1小时". A zero, negative or sub-second time
     * gives an empty string.
     */
    public String getEndStr() {
        long time = this.time;
        StringBuilder builder = new StringBuilder();
        if (time > 0) {
            long timeS = time / 1000;
            int h = (int) (timeS / 3600);
            int m = (int) (timeS % 3600 / 60);
            int s = (int) (timeS % 60);
            int d = h / 24;
            int H = h % 24;
            if (d > 0) {
                builder.append(d);
                builder.append("天");
            }
            if (H > 0) {
                builder.append(H);
                builder.append("小时");
            }
            if (d == 0) {
                if (s > 0) {
                    m += 1;
                }
                if (m > 0) {
                    builder.append(m);
                    builder.append("分钟");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Formats time as hh:mm:ss, padding each part to two digits. For example, 3725000 ms gives
     * "01:02:05". Hours are not folded into days, so 100 hours prints "100:00:00". A non-positive
     * time gives an empty string.
     */
    public String getDurationStr() {
        long time = this.time;
        StringBuilder builder = new StringBuilder();
        if (time > 0) {
            long timeS = time / 1000;
            int h = (int) (timeS / 3600);
            int m = (int) (timeS % 3600 / 60);
            int s = (int) (timeS % 60);
            if (h < 10) {
                builder.append('0');
            }
            builder.append(h);
            builder.append(":");

            if (m < 10) {
                builder.append('0');
            }
            builder.append(m);
            builder.append(":");

            if (s < 10) {
                builder.append('0');
            }
            builder.append(s);
        }
        return builder.toString();
    }
}
