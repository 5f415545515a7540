/*
 * Holds an activity entry's type label, link, title and subtitle.
 */
package com.bravomex.index.data.model;

public class ActivityModel {
    public String activityType;
    public String shortUrl;
    public String title;
    public String secondTitle;
}
