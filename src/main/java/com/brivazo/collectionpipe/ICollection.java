/*
 * Declares the event collection contract. One group of methods returns an Event, and a matching
 * group of void methods takes the same parameters. Every build method has a void twin with the
 * same parameter list: page, both crash forms, system, event, the three network forms, socket
 * network, web crash and caught crash. The interface also covers listener registration, device
 * start and stop, file clearing, recording, and item-display reporting keyed by strings. From this
 * contract alone, a void call is not bound to produce its Event through the matching build method.
 */
package com.brivazo.collectionpipe;

import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.EventChangListener;
import com.brivazo.vegetaglass.UploadCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public interface ICollection {
	/**
	 * Interface fields are implicitly public static final, so the explicit modifiers on these
	 * three constants change nothing.
	 */
	public static final String EVENT_SINGAL = "params";
	public static final String NAME = "event_collection";
    public static final String EVENT_ID = "eventid";

    Event buildPage(String id, String referId, Map<String, Object> clientParams);

    @Deprecated
    Event buildCrash(Map<String, Object> clientParams);

    @Deprecated
    Event buildCrash(Map<String, Object> clientParams, boolean coldCollection);

    @Deprecated
    Event buildSystem(String event, String singleParams);

    @Deprecated
    Event buildEvent(String event, String single, Map<String, Object> clientParams);

    /**
     * The first of three buildNetWork overloads takes ten parameters, and its seventh is an int
     * retryCount. The dns/localIp variant also takes ten, but its seventh is a String, so the type
     * of that argument decides which overload a ten-argument call binds to.
     */
    Event  buildNetWork(String url,
                        int method,
                        long requestTime,
                        long responseTime,
                        int statuscode,
                        int size,
                        int retryCount,
                        String ip,
                        int protocol,
                        Map<String, Object> clientParams);

    /**
     * This twelve-parameter form takes dnsTime, connectedTime and rspTime instead of a single
     * responseTime, and adds an int fromPool before clientParams.
     */
    Event  buildNetWork(String url,
                         int method,
                         long requestTime,
                         long dnsTime,
                         long connectedTime,
                         long rspTime,
                         int statuscode,
                         int size,
                         int retryCount,
                         String ip,
                         int fromPool,
                         Map<String, Object> clientParams);

    Event  buildNetWork(String url,
                               int method,
                               long requestTime,
                               long responseTime,
                               int statuscode,
                               int size,
                               String dns,
                               String localIp,
                               int retryCount,
                               Map<String, Object> clientParams);

    /**
     * Compared with the first network form, this one has the same leading parameters and adds two
     * Strings, clientIp and requestId, between protocol and clientParams.
     */
    Event buildSocketNetWork(String url,
                                   int method,
                                   long socketStartTime,
                                   long socketEndTime,
                                   int protocolCode,
                                   int rspSize,
                                   int retryCount,
                                   String ip,
                                   int protocol,
                                   String clientIp,
                                   String requestId,
                                   Map<String, Object> clientParams);

    /**
     * This is the only builder here that takes no clientParams map; its payload is a raw byte
     * array paired with an UploadCallBack.
     */
    Event buildWebCrash(String title, byte[] data, UploadCallBack callBack);

    void setEventChangListener(EventChangListener eventChangListener);

    void startDevice();

    void stopDevice();

    void onEvent(Event event);

    @Deprecated
    void page(String id, String refPageId, Map<String, Object> clientParams);

    @Deprecated
    void page(String id, String refPageId);

    /**
     * This overload and page(String, String, Map) differ only in the third parameter. A call whose
     * third argument is a bare null literal is ambiguous at compile time and needs a cast to
     * ArrayList or Map.
     */
    void page(String id, String refPageId, ArrayList<String> referUrls);

    void page(String id, String refPageId, ArrayList<String> referUrls, Map<String, Object> clientParams);

    void pageStart(String id, boolean isNewPage, Map<String, Object> clientParams);

    void pageEnd(String id);

    @Deprecated
    void crash(Map<String, Object> clientParams);

    void crash(Map<String, Object> clientParams, boolean coldCollection);

    @Deprecated
    void system(String event, String singleParams);

    /**
     * This overload and event(String, String, String) have the same clash: a bare null third
     * argument does not compile without a cast.
     */
    void event(String event, String singleParams, Map<String, Object> clientParams);

    void event(String event);

    void event(String event, Map<String, Object> clientParams);

    /**
     * This overload and the sendNow overload differ only by int versus boolean. A literal true or
     * false selects the boolean version, and an integer literal selects this one.
     */
    void event(String event, Map<String, Object> clientParams, int flag);

    void event(String event, Map<String, Object> clientParams, boolean sendNow);

    void netWork(String url,
                 int method,
                 long requestTime,
                 long responseTime,
                 int statuscode,
                 int size,
                 int retryCount,
                 String ip,
                 int protocol,
                 Map<String, Object> clientParams);

    void netWork(String url,
                         int method,
                         long requestTime,
                         long dnsTime,
                         long connectedTime,
                         long rspTime,
                         int statuscode,
                         int size,
                         int retryCount,
                         String ip,
                         int fromPool,
                         Map<String, Object> clientParams);

    void netWork(String url,
                        int method,
                        long requestTime,
                        long responseTime,
                        int statuscode,
                        int size,
                        String dns,
                        String localIp,
                        int retryCount,
                        Map<String, Object> clientParams);

    void socketNetWork(String url,
                             int method,
                             long socketStartTime,
                             long socketEndTime,
                             int protocolCode,
                             int rspSize,
                             int retryCount,
                             String ip,
                             int protocol,
                             String clientIp,
                             String requestId,
                             Map<String, Object> clientParams);

    void webCrash(String title, byte[] data, UploadCallBack callBack);

    void clearFiles();

    void record();

    Event buildCatchCrash(Throwable ex);

    void catchedCrash(Throwable ex);

    /**
     * The params argument of itemsShow, cparamsShow and similarItemShow is declared as HashMap, so
     * a caller holding another Map type must copy into a HashMap first. The extras argument
     * accepts any Map<String, String>.
     */
    void itemsShow(String key,HashMap<String, String> params);

    void itemsShow(String key,HashMap<String, String> params, Map<String, String> extras);

    void cparamsShow(String key, HashMap<String, String> params);
    void similarItemShow(String key,HashMap<String, String> params);

    /**
     * Unlike the other event overloads, this one takes three Strings and no clientParams map.
     */
    void event(String topicKey, String key, String value);
}
