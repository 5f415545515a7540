package com.brivazo.base.utils.social;

/** User card; fans is -1 when unknown. */
public class ShareUserData extends ShareBaseData {
    public String userId;
    public String name;
    public String desc;
    public String avatar;
    public String certified_name;
    public boolean isV;
    public int follow;
    public int fans;
    public String backGround;
    public String shareLogo;
    public int shareLogoWidth;
    public int shareLogoHeight;
    public String linkUrl;
}
