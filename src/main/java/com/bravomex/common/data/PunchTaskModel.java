/*
 * Plain data holder for a punch task. isFinished, isJoined and isPublished are stored as ints
 * rather than booleans, and there is no logic here.
 */
package com.bravomex.common.data;

public class PunchTaskModel {

    public String id;

    public String creatTime;

    public String description;

    public int isFinished;

    public int isJoined;

    public String auth;

    public int isPublished;

    public String updateTime;

    public String headImage;

    public String fullHeadImage;

    public String lastOp;

    public int joinNum;

    public String title;

}
