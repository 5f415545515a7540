/*
 * Implements the collection interface by building Event objects and handing them to VegetaGlassV2
 * for recording. The constructor wires in the shared configs and four builders: mEvent for page
 * and custom events, mNetwork for HTTP and socket timings, mCrash for crashes and mExtra for
 * exposure data. Each void method builds one event and passes it to onEvent, which drops it when
 * there is no context, or when it is a socket event and socket collection is off. The build*
 * methods return the event without sending it.
 */
package com.brivazo.utils;

import android.content.Context;

import com.brivazo.collectionpipe.ICollection;
import com.brivazo.commanager.service.MGService;
import com.brivazo.manager.PathStatistics;
import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.EventChangListener;
import com.brivazo.vegetaglass.EventType;
import com.brivazo.vegetaglass.UploadCallBack;
import com.brivazo.vegetaglass.VegetaGlassV2;
import com.brivazo.vegetaglass.VegetaglassNetStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VegetaglassPipe extends MGService implements ICollection {
    private static VegetaglassPipe sPipe;
    /**
     * Static, but assigned in the private constructor, so they are set once getInstance has run.
     * getContext depends on sEnvConfig.
     */
    private static EnvConfig sEnvConfig;
    private static VegetaglassConfig sConfig;
    private IEventBuilder mEvent;
    private INetworkBuilder mNetwork;
    private ICrashBuilder mCrash;
    private IExtraBuilder mExtra;
    /**
     * Maps each md5Host key to an event id. Either accessor creates the map on first use.
     */
    private Map<String, String> mUrlExposureIdRule;

    /**
     * Lazily created. The first call also creates VegetaglassConfig and VegetaGlassV2 through the
     * constructor.
     */
    public static VegetaglassPipe getInstance() {
        if (sPipe == null) {
            synchronized (VegetaglassPipe.class) {
                if (sPipe == null) {
                    sPipe = new VegetaglassPipe();
                }
            }
        }

        return sPipe;
    }

    private VegetaglassPipe() {
        sEnvConfig = EnvConfig.getInstance();
        sConfig = VegetaglassConfig.getInstance();
        // applyConfig gives the builder both configs, and mExtra receives the same call below.
        mEvent = new EventBuilder();
        ((EventBuilder) mEvent).applyConfig(sEnvConfig, sConfig);
        mNetwork = new NetworkBuilder();
        mCrash = new CrashBuilder();
        mExtra = new ExtraBuilder();
        ((EventBuilder) mExtra).applyConfig(sEnvConfig, sConfig);

        // Called to create VegetaGlassV2 with the app context up front. The result is not kept,
        // and later calls fetch it again.
        VegetaGlassV2.getInstance(getContext());
    }

    private Context getContext() {
        return sEnvConfig.getContext();
    }

    @Override
    public void setEventChangListener(EventChangListener listener) {
        mEvent.setEventChangeListener(listener);
    }

    public void addItemShowEventIdRule(String md5Host, String eventId) {
        if (null == mUrlExposureIdRule) {
            mUrlExposureIdRule = new HashMap<String, String>();
        }
        // A repeated md5Host replaces the earlier event id.
        mUrlExposureIdRule.put(md5Host, eventId);
    }

    public Map<String, String> getUrlExposureIdRule() {
        if (null == mUrlExposureIdRule) {
            mUrlExposureIdRule = new HashMap<String, String>();
        }
        // Returns the live map rather than a copy, so a caller's changes affect later lookups.
        return mUrlExposureIdRule;
    }

    @Override
    public void record() {
        // record, startDevice and clearFiles do nothing when EnvConfig has no context.
        if (getContext() != null) VegetaGlassV2.getInstance(getContext()).record();
    }

    @Override
    public void startDevice() {
        if (getContext() != null) {
            VegetaGlassV2.getInstance(getContext()).startDevice();
        }
    }

    @Override
    public void stopDevice() {
        // The closing event carries the current and referring page as recorded in PathStatistics.
        String curUrl = PathStatistics.getInstance().get("current_url");
        String preUrl = PathStatistics.getInstance().get("referUrl");
        Map<String, Object> params = new HashMap<>();
        params.put("eventid", "0f003");
        //获取流量统计
        params.putAll(VegetaglassNetStat.instance().getSize());
        Event singal = mEvent.event(curUrl, preUrl, params);
        // The event is built and sent even without a context, but onEvent then drops it. It goes
        // out before stopDevice runs on VegetaGlassV2.
        singal.immediately();
        onEvent(singal);

        if (getContext() != null) {
            VegetaGlassV2.getInstance(getContext()).stopDevice();
        }
    }

    @Override
    public void clearFiles() {
        if (getContext() != null) VegetaGlassV2.getInstance(getContext()).clearFiles();
    }

    @Override
    public void onEvent(Event event) {
        if (getContext() != null) {
            // When a context exists, non-socket events pass. Socket events pass only while
            // socketNetWorkEnable is true, so after setSocketNetWork(false) they are dropped
            // without notice.
            if (EventType.SocketNet != event.getEventType() || sConfig.socketNetWorkEnable()) {
                VegetaGlassV2.getInstance(sEnvConfig.getContext()).onEvent(event);
            }
        }
    }

    /**
     * Does nothing. buildSystem below builds a system event for the caller to handle.
     */
    @Override
    public void system(String status, final String mevent) {
    }

    @Override
    public void page(String currentUrl, String refUrl) {
        onEvent(mEvent.page(currentUrl, refUrl));
    }

    @Override
    public void page(String currentUrl, String refUrl, Map<String, Object> params) {
        onEvent(mEvent.page(currentUrl, refUrl, params));
    }

    @Override
    public void page(String currentUrl, String refurl, ArrayList<String> multiKeys) {
        onEvent(mEvent.page(currentUrl, refurl, multiKeys));
    }

    @Override
    public void page(String currentUrl, String refUrl, ArrayList<String> params,
                     Map<String, Object> eventParams) {
        onEvent(mEvent.page(currentUrl, refUrl, params, eventParams));
    }

    @Override
    public void pageStart(String currentUrl, boolean enter, Map<String, Object> params) {
        onEvent(mEvent.pageStart(currentUrl, enter, params));
    }

    @Override
    public void pageEnd(String currentUrl) {
        onEvent(mEvent.pageEnd(currentUrl));
    }

    @Override
    public void event(String eventid) {
        onEvent(mEvent.event(eventid));
    }

    @Override
    public void event(String eventid, String param, String shortParam) {
        onEvent(mEvent.event(eventid, param, shortParam));
    }

    @Override
    public void event(String eventid, Map<String, Object> params, int countValue) {
        onEvent(mEvent.event(eventid, params, countValue));
    }

    @Override
    public void event(String eventid, Map<String, Object> params) {
        // logging defaults to false.
        event(eventid, params, false);
    }

    @Override
    public void event(String eventid, Map<String, Object> params, boolean logging) {
        onEvent(mEvent.event(eventid, params, logging));
    }

    @Override
    public void event(String eventId, String name, Map<String, Object> params) {
        onEvent(mEvent.event(eventId, name, params));
    }

    @Override
    public void netWork(String url, int network, long time0, long time1, long time2,
                        long conStartTime, int mbps, int reqBytes, int rspBytes, String serverIP,
                        int port, Map<String, Object> params) {

        // The netWork overloads build the same events as the buildNetWork methods but send them
        // through onEvent.
        onEvent(mNetwork.netWork(url, network, time0, time1, time2, conStartTime, mbps, reqBytes, rspBytes, serverIP, port, params));
    }

    @Override
    public void netWork(String url, int netWork, long timeUsed, long errorCode, int mbps,
                        int reqBytes, int rspBytes, String serverIP, int serverPort,
                        Map<String, Object> params) {
        onEvent(mNetwork.netWork(url, netWork, timeUsed, errorCode, mbps, reqBytes, rspBytes, serverIP, serverPort, params));
    }

    @Override
    public void netWork(String urlParams, int network, long timeUsed, long errorCode, int reqBytes,
                        int rspBytes, String httpErrorMsg, String resContent, int serverPort,
                        Map<String, Object> params) {
        onEvent(mNetwork.netWork(urlParams, network, timeUsed, errorCode, reqBytes, rspBytes,
                httpErrorMsg, resContent, serverPort, params));
    }

    @Override
    public void socketNetWork(String urlParams, int network, long timePost, long timeUsed,
                              int mbps, int reqBytes, int rspBytes, String serverIP,
                              int port, String corePack, String reqContent,
                              Map<String, Object> params) {
        // timePost and timeUsed fill the builder's two time slots, in that order.
        onEvent(mNetwork.socketNetWork(urlParams, network, timePost, timeUsed, mbps,
                reqBytes, rspBytes, serverIP, port, corePack, reqContent, params));

    }

    /**
     * The build* methods return the event without calling onEvent, so no context or socket check
     * applies. The caller decides whether to send it.
     */
    @Override
    public Event buildPage(String currentUrl, String refUrl, Map<String, Object> params) {
        return mEvent.page(currentUrl, refUrl, params);
    }

    @Override
    public Event buildEvent(final String eventid, String pageId,
                            final Map<String, Object> params) {
        return mEvent.event(pageId, eventid, params);
    }

    @Override
    public Event buildCrash(Map<String, Object> params) {
        return mCrash.crash(params);
    }

    @Override
    public Event buildCrash(Map<String, Object> params, boolean isApiError) {
        return mCrash.crash(params, isApiError);
    }

    @Override
    public Event buildCatchCrash(Throwable t) {
        return mCrash.catchedCrash(t);
    }

    @Override
    public Event buildNetWork(String url, int network, long time0, long time1, long time2,
                              long conStartTime, int mbps, int reqBytes, int rspBytes,
                              String serverIP, int port, Map<String, Object> params) {
        return mNetwork.netWork(url, network, time0, time1, time2, conStartTime, mbps, reqBytes, rspBytes, serverIP, port, params);
    }

    @Override
    public Event buildNetWork(String url, int netWork, long timeUsed, long errorCode, int mbps,
                              int reqBytes, int rspBytes, String serverIP, int serverPort,
                              Map<String, Object> params) {
        return mNetwork.netWork(url, netWork, timeUsed, errorCode, mbps, reqBytes, rspBytes, serverIP, serverPort, params);
    }

    @Override
    public Event buildNetWork(String url, int netWork, long timeUsed, long errorCode, int reqBytes,
                              int rspBytes, String httpErrorMsg, String resContent, int serverPort,
                              Map<String, Object> params) {
        return mNetwork.netWork(url, netWork, timeUsed, errorCode, reqBytes, rspBytes, httpErrorMsg, resContent, serverPort, params);
    }

    @Override
    public Event buildSocketNetWork(String urlParams, int network, long timePost, long timeUsed,
                                    int mbps, int reqBytes, int rspBytes, String serverIP,
                                    int port, String corePack, String reqContent,
                                    Map<String, Object> params) {
        return mNetwork.socketNetWork(urlParams, network, timePost, timeUsed, mbps,
                reqBytes, rspBytes, serverIP, port, corePack, reqContent, params);

    }

    @Override
    public Event buildSystem(String status, String message) {
        return mEvent.system(status, message);

    }

    @Override
    public Event buildWebCrash(String name, byte[] briefContent, UploadCallBack uploadBack) {
        return mCrash.webCrash(name, briefContent, uploadBack);
    }

    @Override
    public void crash(Map<String, Object> params) {
        // crash, catchedCrash and webCrash send through onEvent, so they are dropped like other
        // events when there is no context.
        onEvent(mCrash.crash(params));
    }

    @Override
    public void crash(Map<String, Object> params, boolean isApiError) {
        onEvent(mCrash.crash(params, isApiError));
    }

    @Override
    public void catchedCrash(final Throwable t) {
        onEvent(mCrash.catchedCrash(t));
    }

    @Override
    public void webCrash(String name, byte[] briefContent, UploadCallBack uploadBack) {
        onEvent(mCrash.webCrash(name, briefContent, uploadBack));
    }

    @Override
    public void itemsShow(String url, HashMap<String, String> itemIds) {
        onEvent(mExtra.itemsShow(url, itemIds));
    }

    @Override
    public void itemsShow(String url, HashMap<String, String> params, Map<String, String> itemParams) {
        // itemParams is passed to mExtra as a second map beside params.
        onEvent(mExtra.itemsShow(url, params, itemParams));
    }

    @Override
    public void cparamsShow(String url, HashMap<String, String> cParams) {
        onEvent(mExtra.cparamsShow(url, cParams));
    }

    @Override
    public void similarItemShow(String pageUrl, HashMap<String, String> params) {
        // Delegates to mExtra.similarsItemShow, whose name differs from this method's.
        onEvent(mExtra.similarsItemShow(pageUrl, params));
    }

}
