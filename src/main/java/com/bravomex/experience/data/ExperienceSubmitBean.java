/*
 * Request body for adding or editing an experience, serialized whole with Gson into the json_body
 * parameter; create fills type and missionId, and edit fills experienceId.
 */
package com.bravomex.experience.data;

import java.util.ArrayList;

public class ExperienceSubmitBean {
    public String title;
    public String content;
    public String experienceId;
    public String tags;
    public String images;
    public String purchaseChannel;
    /**
     * Starts as an empty list, so a bean whose list is never replaced serializes an empty array.
     */
    public ArrayList<String> atUserIds = new ArrayList();
    public String type;
    public String missionId;

}
