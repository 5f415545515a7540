/*
 * Key names for the to, info, type, vc and uid parameters; the activities' buildSignedParams joins
 * to, info, type and uid.
 */
package com.bravomex.share.modle;

public class SharePostKey {
    /**
     * 分享目的地
     */
    public static final String to = "to";
    /**
     * 分享链接 URL
     */
    public static final String INFO_KEY = "info";
    /**
     * 分享类型
     */
    public static final String TYPE_KEY = "type";
    public static final String VC_KEY = "vc";
    /**
     * 自定义的标示(用户标示，分享者标示)
     */
    public static final String uid = "uid";
}
