package com.brivazo.mgshare.sharestrategy.shareparams;

/**
 * What one share sends: the target (e.g. "weixinFriend", "qq", "sinaWB"), title, content, image
 * url, thumbnail url and link; subContent is the tail a Weibo text ends with. The app name the
 * result is reported under defaults to the target.
 */
public class ShareParams {
    public String target;
    public String title;
    public String content;
    public String subContent;
    public String imgUrl;
    public String thumbUrl;
    public String linkUrl;
    public String appName;

    public ShareParams(String target, String title, String content, String imgUrl, String thumbUrl, String linkUrl) {
        this.target = target;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.thumbUrl = thumbUrl;
        this.linkUrl = linkUrl;
        this.appName = target;
    }
}
