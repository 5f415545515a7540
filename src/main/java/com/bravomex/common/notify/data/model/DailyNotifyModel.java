/*
 * Carries a daily recommendation popup's title, subtitle, image URL, jump URL and show time for
 * DailyPopDialog; two models count as equal when the other's image URL is non-null and matches
 * this one's.
 */
package com.bravomex.common.notify.data.model;

/**
 * 每日推荐弹窗
 */
public class DailyNotifyModel {
    public String title;
    public String subtitle;
    public String alterImage;
    public String jumpUrl;
    public long showTime;

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof DailyNotifyModel)){
            return false;
        }

        DailyNotifyModel newObj = (DailyNotifyModel)o;
        if(newObj.alterImage != null && newObj.alterImage.equals(alterImage)){
            return true;
        }

        return false;
    }
}
