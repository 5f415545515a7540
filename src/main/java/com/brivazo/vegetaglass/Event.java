/*
 * Base type for a collected event. It holds device and user IDs, page URLs, timestamps, a
 * server-time adjustment, an extra map and an immediate-send flag, with chained setters that
 * return this. Subclasses supply format, sendImmediately and addSnumToExtra and build their own
 * output lines from these fields. The deprecated static builders pass their arguments unchanged to
 * MGCollectionPipe.instance() and return the event it builds.
 */
package com.brivazo.vegetaglass;

import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.ServerTimeUtil;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 每一个事件记录点所需要记录的上下文数据
 */
public abstract class Event {

    protected EventType mEventType;
    protected String mDeviceID;
    protected String mUserID;
    protected String mReferUrl;
    protected String mUrl;
    protected long mStartDeviceTimestamp;
    protected long mEventTimestamp;
    /**
     * Whole seconds to add to local device time to reach server time; set only by
     * setStartDeviceTimestamp.
     */
    protected long mAdjust;
    protected Map<String, Object> extra;
    /**
     * Network class carried with the event; NetEvent declares its own field of the same name,
     * which shadows this one.
     */
    protected int network;

    /**
     * Set to true by immediately(); nothing in this class resets it.
     */
    protected boolean immediately;

    public EventType getEventType() {
        // A null type is reported as Custom; code that reads mEventType directly does not get this
        // default.
        if (mEventType == null) return EventType.Custom;
        return mEventType;
    }

    public abstract String format();

    public abstract boolean sendImmediately();

    public abstract void addSnumToExtra(Context context);

    // 设备ID

    public String getDeviceID() {
        // These four getters turn empty or null values into the literal string "null", so they
        // never return null and serialised records keep every column filled.
        return TextUtils.isEmpty(mDeviceID) ? "null" : mDeviceID;
    }

    public String getUserID() {
        return TextUtils.isEmpty(mUserID) ? "null" : mUserID;
    }

    public String getReferUrl() {
        return TextUtils.isEmpty(mReferUrl) ? "null" : mReferUrl;
    }

    public String getUrl() {
        return TextUtils.isEmpty(mUrl) ? "null" : mUrl;
    }

    public Map<String, Object> getExtra() {
        // Lazily creates and keeps the map, so callers can add to the returned map and have their
        // entries included in the output.
        if (extra == null)
            extra = new HashMap<String, Object>();

        return extra;
    }

    /**
     * Setters return this so calls can be chained, e.g.
     * event.setDeviceID(id).setUserID(uid).immediately().
     */
    public Event setDeviceID(String deviceID) {
        mDeviceID = deviceID;
        return this;
    }

    public Event setUserID(String userID) {
        mUserID = userID;
        return this;
    }

    public Event immediately() {
        immediately = true;
        return this;
    }

    public Event setExtra(Map<String, Object> extra) {
        // Stores the caller's map itself, so later changes by the caller show up in this event. A
        // null value makes getExtra create a new empty map.
        this.extra = extra;
        return this;
    }

    public Event setStartDeviceTimestamp(long start) {
        mStartDeviceTimestamp = start;
        // The offset is server time minus local time in milliseconds, divided by 1000 with integer
        // truncation: 10,000 ms ahead gives 10, 999 ms ahead gives 0, and 1,500 ms behind gives
        // -1.
        mAdjust = (ServerTimeUtil.getServerTime() - System.currentTimeMillis()) / 1000;

        return this;
    }

    @Deprecated
    public static Event buildPage(String act, String from, Map<String, Object> extra) {
        // Each deprecated builder below forwards its arguments unchanged to the matching
        // MGCollectionPipe method and returns the result.
        return MGCollectionPipe.instance().buildPage(act,from,extra);
    }

    @Deprecated
    public static Event buildEvent(String name, String count, Map<String, Object> extra) {
        return MGCollectionPipe.instance().buildEvent(name,count,extra);
    }

    @Deprecated
    public static Event buildCrash(Map<String, Object> extra) {
        return MGCollectionPipe.instance().buildCrash(extra);
    }

    @Deprecated
    public static Event buildCrash(Map<String, Object> extra, boolean prefix) {
        return MGCollectionPipe.instance().buildCrash(extra,prefix);
    }

    @Deprecated
    public static Event buildCatchCrash(Throwable e) {
        return MGCollectionPipe.instance().buildCatchCrash(e);
    }

    /**
     * 构建http离散接口性能统计的消息
     *  @param requestPath 请求的路径
     * @param bizCode 请求成功返回的code
     * @param startTimestamp 请求开始时间
     * @param finishTimestamp 请求结束时间
     * @param requestCost 请求耗时
     * @param sendTimestamp 本地发送时间,包含sysCode=0的错误
     * @param sysCode 自定义的错误类型
     * @param requestSize 请求參数大小
     * @param responseSize 返回内容大小
     * @param bizCodeStr 请求成功返回的code or 其他string
     * @param network 网络连接类型
     * @param extras 其中 time 表明请求超时时间, ver 表明当前iOS的版本号, error 表明哪些属于sysCode=0的错误
     */
    @Deprecated
    public static Event buildNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp, long requestCost,
                                     long sendTimestamp, int sysCode, int requestSize, int responseSize, String bizCodeStr, int network, Map<String, Object> extras) {
        return MGCollectionPipe.instance().buildNetWork(requestPath,bizCode,startTimestamp,finishTimestamp,requestCost,sendTimestamp,sysCode,requestSize,responseSize,bizCodeStr,network,extras);
    }

    /**
     * 构建http离散接口性能统计的消息
     *
     * @see Event#buildNetWork(String, int, long, long, long, long, int, int, int, String, int, Map)
     */
    @Deprecated
    public static Event buildNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                     int sysCode, int requestSize, int responseSize, String bizCodeStr, int network, Map<String, Object> extras) {
        return MGCollectionPipe.instance().buildNetWork(requestPath,bizCode,startTimestamp,finishTimestamp,sysCode,requestSize,responseSize,bizCodeStr,network,extras);
    }

    /**
     * 构建http离散接口性能统计的消息
     *  @param requestPath    请求路径（必填）
     * @param bizCode        业务错误码（必填）
     * @param startTimestamp 请求开始时间(毫秒, 必填)
     * @param finishTimestamp 请求结束时间(毫秒, 必填)
     * @param sysCode        errorCode（必填）
     * @param requestSize    请求參数大小（字节, 必填）
     * @param url            请求的url
     * @param error          错误信息
     * @param network        网络类型
     * @param extras         报警相关的字段（异常情况下）
     */
    @Deprecated
    public static Event buildNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                     int sysCode, int requestSize, String url, String error, int network, Map<String, Object> extras) {
        return MGCollectionPipe.instance().buildNetWork(requestPath,bizCode,startTimestamp,finishTimestamp,sysCode,requestSize,url,error,network,extras);
    }

    /**
     * 构建socket离散接口性能统计的消息
     *
     * @see Event#buildNetWork(String, int, long, long, long, long, int, int, int, String, int, Map)
     */
    @Deprecated
    public static Event buildSocketNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                           int sysCode, int requestSize, int responseSize, String bizCodeStr, int network, String ip, String domain, Map<String, Object> extras) {
        return MGCollectionPipe.instance().buildSocketNetWork(requestPath,bizCode,startTimestamp,finishTimestamp,sysCode,requestSize,responseSize,bizCodeStr,network,ip,domain,extras);
    }

    @Deprecated
    public static Event buildSystem(String act, String value) {
        return MGCollectionPipe.instance().buildSystem(act,value);
    }

    @Deprecated
    public static Event buildWebCrash(String crashsign,byte[] unzipbyte,UploadCallBack callback) {
        return MGCollectionPipe.instance().buildWebCrash(crashsign,unzipbyte,callback);
    }

}
