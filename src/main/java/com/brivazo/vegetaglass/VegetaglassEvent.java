/*
 * Creates the events of the collection pipe and renders the custom kind. Every builder goes
 * through fill, which sets type, url, refer url and extra on a new instance of the needed
 * subclass; the other kinds add their own fields afterwards. A custom event becomes one
 * newline-ended, tab-separated line in toString, with both urls passed through makeSortedUrl and
 * extra written as JSON. buildPageStart and buildPageEnd share sPageStartTimes, keyed by page
 * name, so an end only gets a duration when a start with the same name came before it.
 */
package com.brivazo.vegetaglass;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGSingleInstance;
import com.ixronex.utils.ServerTimeUtil;
import com.brivazo.utils.EnvConfig;
import com.brivazo.utils.VegetaglassConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An event of the collection pipe, and the builders of every kind. This class itself is the custom
 * event: one tab-separated line like a page line, marked "e".
 */
public class VegetaglassEvent extends Event {
    /**
     * Start time in milliseconds of each shown page, keyed by page name; every access locks this
     * map, and a second start for the same name overwrites the first.
     */
    private static final Map<String, Long> sPageStartTimes = new HashMap<String, Long>();

    /**
     * Stamps the event time in whole seconds; without a context in EnvConfig the network field
     * stays 0.
     */
    protected VegetaglassEvent() {
        mEventTimestamp = System.currentTimeMillis() / 1000;
        Context context = EnvConfig.getInstance().getContext();
        network = context == null ? 0 : DeviceData.getConnectivityType(context);
    }

    public long getEventTimestamp() {
        return mEventTimestamp;
    }

    /** The event time on the server clock, in seconds. */
    public long getServerTimestamp() {
        // Adds the current gap between the server clock and the device clock, in whole seconds
        // truncated toward zero: a server clock 5,400 ms ahead adds 5. The gap is read at call
        // time, not at event time.
        return mEventTimestamp + (ServerTimeUtil.getServerTime() - System.currentTimeMillis()) / 1000;
    }

    @Override
    public String format() {
        return toString();
    }

    @Override
    public boolean sendImmediately() {
        return immediately;
    }

    /** Numbers the events of this device one after another, as "snum" in extra. */
    @Override
    public void addSnumToExtra(Context context) {
        // The number is the stored sum id plus one, written back before it goes into extra, so the
        // next event gets the next number: a stored 41 gives snum 42.
        VegetaGlassV2 glass = VegetaGlassV2.getInstance(context);
        long snum = glass.getSumId() + 1;
        glass.setSumId(snum);
        getExtra().put("snum", snum);
    }

    @Override
    public String toString() {
        // The network value is put into extra on every call, so it appears inside the JSON field
        // rather than as a column of its own.
        getExtra().put("network", network);
        return new StringBuilder().append(mEventTimestamp).append("\t")
                .append(mStartDeviceTimestamp).append("\t")
                .append(getEventType().type).append("\t")
                .append(VegetaglassConfig.getInstance().getAppID()).append("\t")
                .append(MGInfo.getVersionName()).append("\t")
                .append("e").append("\t")
                .append(getDeviceID()).append("\t")
                .append(getUserID()).append("\t")
                .append(makeSortedUrl(getUrl())).append("\t")
                .append(makeSortedUrl(getReferUrl())).append("\t")
                .append(map2Json(extra))
                .append("\n").toString();
    }

    protected String map2Json(Map<String, ?> map) {
        try {
            // Serializing through a Map<String, Object> type lets Gson write each value by its own
            // type; on any exception the stack trace is printed and the JSON field becomes empty.
            return MGSingleInstance.getGson().toJson(map, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The url with its query parameters in name order, so equal pages give equal lines. */
    protected String makeSortedUrl(String url) {
        // A null url or one without '?' is returned unchanged, as is an opaque one such as a
        // "mailto:" url.
        int idx = url == null ? -1 : url.indexOf('?');
        if (idx < 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        List<String> names = new ArrayList<String>(uri.getQueryParameterNames());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder(url.substring(0, idx));
        char sep = '?';
        for (String name : names) {
            for (String value : uri.getQueryParameters(name)) {
                // Names and values are decoded by Uri and then encoded again with Uri.encode, so a
                // space comes out as "%20".
                sb.append(sep).append(Uri.encode(name)).append('=').append(Uri.encode(value));
                sep = '&';
            }
        }
        return sb.toString();
    }

    private static <T extends VegetaglassEvent> T fill(T event, EventType type, String url, String referUrl,
                                                      Map<String, Object> extra) {
        event.mEventType = type;
        event.mUrl = url;
        event.mReferUrl = referUrl;
        // A null extra is replaced by a new map, so later puts never hit null; a non-null map is
        // stored itself, not copied, so the caller's map also receives later entries such as
        // "network" or "snum".
        event.extra = extra == null ? new HashMap<String, Object>() : extra;
        return event;
    }

    public static Event buildPage(String url, String referUrl, Map<String, Object> extra) {
        // Only page events use the PageEvent subclass and the Page type.
        return fill(new PageEvent(), EventType.Page, url, referUrl, extra);
    }

    public static Event buildEvent(String url, String referUrl, Map<String, Object> record) {
        // The record map becomes the extra itself, following fill's rule.
        return fill(new VegetaglassEvent(), EventType.Custom, url, referUrl, record);
    }

    /** Page shown; supportVelocity tells whether it is the first showing since the page was created. */
    public static Event buildPageStart(String pageName, boolean supportVelocity, Map<String, Object> record) {
        // The start is recorded before the event is built, under the same lock that buildPageEnd
        // uses.
        synchronized (sPageStartTimes) {
            sPageStartTimes.put(pageName, System.currentTimeMillis());
        }
        Map<String, Object> extra = new HashMap<String, Object>();
        if (record != null) {
            // The record is copied, so the caller's map is not changed by the entries put below.
            extra.putAll(record);
        }
        extra.put("eventid", "page_start");
        extra.put("first", supportVelocity);
        // The page name fills the url column and the refer url stays null.
        return fill(new VegetaglassEvent(), EventType.Custom, pageName, null, extra);
    }

    /** Page hidden, with the milliseconds since its buildPageStart. */
    public static Event buildPageEnd(String pageName) {
        Long start;
        synchronized (sPageStartTimes) {
            // Removing the start means a second end for the same name reports 0, just as an end
            // without any start does.
            start = sPageStartTimes.remove(pageName);
        }
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("eventid", "page_end");
        // Example: a start 1,500 ms earlier gives time 1500.
        extra.put("time", start == null ? 0 : System.currentTimeMillis() - start);
        return fill(new VegetaglassEvent(), EventType.Custom, pageName, null, extra);
    }

    public static Event buildCrash(Map<String, Object> record) {
        return buildCrash(record, false);
    }

    /** isApiError marks a crash report of a failed api call rather than of the app. */
    public static Event buildCrash(Map<String, Object> record, boolean isApiError) {
        // A fresh map is used, so the record is copied, never shared.
        CrashEvent event = fill(new CrashEvent(), EventType.Crash, null, null, new HashMap<String, Object>());
        if (record != null) {
            event.extra.putAll(record);
        }
        if (isApiError) {
            event.extra.put("api_error", 1);
        }
        // The event is invalid only when extra ended up empty, that is, a null or empty record
        // without the api error flag.
        event.isValid = !event.extra.isEmpty();
        return event;
    }

    public static Event buildCatchCrash(Throwable t) {
        Map<String, Object> record = new HashMap<String, Object>();
        // A caught throwable is reported as a crash marked "catched" 1, with its full stack trace
        // as text.
        record.put("catched", 1);
        record.put("exception", Log.getStackTraceString(t));
        return buildCrash(record);
    }

    public static Event buildWebCrash(String name, byte[] briefContent, UploadCallBack callBack) {
        // Here the extra map comes from fill's null case, so "name" goes into a new map.
        WebCrashEvent event = fill(new WebCrashEvent(), EventType.WebCrash, null, null, null);
        event.extra.put("name", name);
        event.mSendUrl = VegetaglassConfig.getInstance().getCrashReportUrl();
        event.mData = briefContent;
        event.mCallBack = callBack;
        return event;
    }

    /**
     * Shared part of the net builders; extras may be null, since fill then supplies a map.
     */
    private static NetEvent net(EventType type, String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                int sysCode, int requestSize, int network, Map<String, Object> extras) {
        NetEvent event = fill(new NetEvent(), type, null, null, extras);
        event.mRequestPath = requestPath;
        event.mBizCode = bizCode;
        // The cost is the difference in the caller's timestamp unit: start 1000 and finish 1250
        // give 250.
        event.mRequestCostTime = finishTimestamp - startTimestamp;
        event.mSysCode = sysCode;
        event.mRequestSize = requestSize;
        // This overrides the network type the constructor read from the device.
        event.network = network;
        event.ver = EnvConfig.getInstance().getVersionName();
        return event;
    }

    public static Event buildNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                     long requestCost, long sendTimestamp, int sysCode, int requestSize, int responseSize,
                                     String bizCodeStr, int network, Map<String, Object> extras) {
        NetEvent event = net(EventType.NetWork, requestPath, bizCode, startTimestamp, finishTimestamp, sysCode,
                requestSize, network, extras);
        // The cost passed in replaces the one derived from start and finish.
        event.mRequestCostTime = requestCost;
        event.mResponseSize = responseSize;
        event.mBizCodeStr = bizCodeStr;
        event.getExtra().put("send_time", sendTimestamp);
        return event;
    }

    public static Event buildNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                     int sysCode, int requestSize, int responseSize, String bizCodeStr, int network,
                                     Map<String, Object> extras) {
        NetEvent event = net(EventType.NetWork, requestPath, bizCode, startTimestamp, finishTimestamp, sysCode,
                requestSize, network, extras);
        event.mResponseSize = responseSize;
        event.mBizCodeStr = bizCodeStr;
        return event;
    }

    public static Event buildNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                     int sysCode, int requestSize, String url, String error, int network,
                                     Map<String, Object> extras) {
        NetEvent event = net(EventType.NetWork, requestPath, bizCode, startTimestamp, finishTimestamp, sysCode,
                requestSize, network, extras);
        // A null or empty error is stored as an empty string.
        event.error = TextUtils.isEmpty(error) ? "" : error;
        event.getExtra().put("url", url);
        return event;
    }

    public static Event buildSocketNetWork(String requestPath, int bizCode, long startTimestamp, long finishTimestamp,
                                           int sysCode, int requestSize, int responseSize, String bizCodeStr, int network,
                                           String ip, String domain, Map<String, Object> extras) {
        NetEvent event = net(EventType.SocketNet, requestPath, bizCode, startTimestamp, finishTimestamp, sysCode,
                requestSize, network, extras);
        event.mResponseSize = responseSize;
        event.mBizCodeStr = bizCodeStr;
        // Socket events keep the peer ip and domain in extra, not in fields of their own.
        event.getExtra().put("ip", ip);
        event.getExtra().put("domain", domain);
        return event;
    }
}
