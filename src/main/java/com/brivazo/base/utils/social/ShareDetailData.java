package com.brivazo.base.utils.social;

/** Detail (lifestyle / show) card. */
public class ShareDetailData extends ShareBaseData {
    public int type;
    public String iid;
    public String userId;
    public String shopId;
    public String userName;
    public String avatarUrl;
    public String content;
    public String price;
    public String imgUrl;
    public int imgWidth;
    public int imgHeight;
    public String linkUrl;
}
