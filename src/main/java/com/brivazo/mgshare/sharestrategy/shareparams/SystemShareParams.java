/*
 * Share parameters for the "system" channel, adding a target package name and app name to the
 * common fields passed to ShareParams.
 */
package com.brivazo.mgshare.sharestrategy.shareparams;

public class SystemShareParams extends ShareParams {
    public String packageName;
    public String appName;

    public SystemShareParams(String title, String content, String picUrl, String targetUrl, String imgUri,String packageName,String appName) {
        super("system", title, content, picUrl, targetUrl, imgUri);
        this.packageName = packageName;
        this.appName = appName;
    }
}
