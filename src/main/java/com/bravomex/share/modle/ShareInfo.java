/*
 * Serializable share payload holding the sharer id, title, image url or bitmap, description, link
 * and share kind; subclasses add question, answer or map data.
 */
package com.bravomex.share.modle;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * share info
 */

public class ShareInfo implements Serializable {
    public String uid;// 分享者ID
    public String title;// 分享标题
    public String img;// 分享图片（url）
    public Bitmap bitmap;// 分享图

    public String desc;// 描述
    public String url;// 分享链接
    public TypeEnum.ShareType shareType;// 分享类型（提问、回答、H5的链接）

    public ShareInfo() {
    }

    /**
     * Leaves uid and bitmap null; the activities' share method fills uid for logged-in users.
     */
    public ShareInfo(String title, String img, String desc, String url, TypeEnum.ShareType shareType) {
        this.title = title;
        this.img = img;
        this.desc = desc;
        this.url = url;
        this.shareType = shareType;
    }

    /**
     * Builds a brace-wrapped dump of every field except bitmap, e.g. {uid='null', title='Hi',
     * ...}, where null fields print as null and shareType prints its enum name.
     */
    public String getUnicode() {
        return "{" +
                "uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", shareType=" + shareType +
                '}';
    }
}
