// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.BaseMediaObject: common part of a shared object.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String actionUrl;
    public String description;
}
