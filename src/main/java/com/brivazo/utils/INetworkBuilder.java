/*
 * Declares the builders of network events; the three netWork overloads take either connection
 * timings, a time used with an error code and throughput, or a time used with an error code, http
 * error message and response content, and socketNetWork adds a core pack and request content.
 */
package com.brivazo.utils;

import com.brivazo.vegetaglass.Event;

import java.util.Map;

/**
 * Builds network events of http requests and socket calls.
 */
public interface INetworkBuilder {
    Event netWork(String url, int network, long time0, long time1, long time2, long conStartTime, int mbps,
                  int reqBytes, int rspBytes, String serverIP, int port, Map<String, Object> params);

    Event netWork(String url, int netWork, long timeUsed, long errorCode, int mbps, int reqBytes, int rspBytes,
                  String serverIP, int serverPort, Map<String, Object> params);

    Event netWork(String url, int netWork, long timeUsed, long errorCode, int reqBytes, int rspBytes,
                  String httpErrorMsg, String resContent, int serverPort, Map<String, Object> params);

    Event socketNetWork(String url, int network, long time0, long time1, int mbps, int reqBytes, int rspBytes,
                        String serverIP, int port, String corePack, String reqContent, Map<String, Object> params);
}
