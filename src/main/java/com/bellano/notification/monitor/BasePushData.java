/*
 * Mutable record of one push's identifiers and routing fields, with strings defaulting to "" and
 * pushType to -1.
 */
package com.bellano.notification.monitor;

public class BasePushData {

    public String data = "";
    public String appId = "";
    public String taskId = "";
    public String messageId = "";
    public String pkg = "";
    public String cid = "";
    public int pushType = -1;
    public String screenType = "";
    public String uri = "";
}
