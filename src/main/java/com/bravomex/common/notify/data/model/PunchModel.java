/*
 * Describes one punch mission: title, description, mission id and head image URL.
 */
package com.bravomex.common.notify.data.model;

/**
 * 每天打卡提醒
 */

public class PunchModel {
    public String title;
    public String description;
    public String missionId;
    public String headImage;
}
