/*
 * Holds the title, description and image URL for the header of the not-joined punch popup.
 */
package com.bravomex.common.notify.data.model;

/**
 * 每天打卡提醒
 */

public class PunchHeadModel {
    public String title;
    public String description;
    public String image;
}
