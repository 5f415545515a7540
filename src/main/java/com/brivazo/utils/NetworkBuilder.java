/*
 * Implements INetworkBuilder by turning network measurements into Event objects through
 * VegetaglassEvent's static builders. Each of the four methods hands over its arguments unchanged
 * and in the same order, adding no logic. VegetaglassPipe keeps one instance and either sends or
 * returns the events it makes.
 */
package com.brivazo.utils;

import com.brivazo.vegetaglass.Event;
import com.brivazo.vegetaglass.VegetaglassEvent;

import java.util.Map;

public class NetworkBuilder implements INetworkBuilder {

    @Override
    public Event netWork(String url, int network, long time0, long time1, long time2,
                         long conStartTime, int mbps, int reqBytes, int rspBytes, String serverIP,
                         int port, Map<String, Object> params) {

        return VegetaglassEvent.buildNetWork(url, network, time0, time1, time2, conStartTime, mbps, reqBytes, rspBytes, serverIP, port, params);
    }

    @Override
    public Event netWork(String url, int netWork, long timeUsed, long errorCode, int mbps,
                         int reqBytes, int rspBytes, String serverIP, int serverPort,
                         Map<String, Object> params) {
        return VegetaglassEvent.buildNetWork(url, netWork, timeUsed, errorCode, mbps, reqBytes, rspBytes, serverIP, serverPort, params);
    }

    @Override
    public Event netWork(String url, int netWork, long timeUsed, long errorCode, int reqBytes,
                         int rspBytes, String httpErrorMsg, String resContent, int serverPort,
                         Map<String, Object> params) {

        // This overload takes an HTTP error message and a response body in place of mbps and the
        // server IP.
        return VegetaglassEvent.buildNetWork(url, netWork, timeUsed, errorCode, reqBytes, rspBytes, httpErrorMsg, resContent, serverPort, params);
    }

    @Override
    public Event socketNetWork(String url, int network, long time0, long time1, int mbps,
                               int reqBytes, int rspBytes, String serverIP, int port, String corePack,
                               String reqContent, Map<String, Object> params) {

        // The socket variant takes two timestamps plus corePack and reqContent, and uses
        // buildSocketNetWork rather than buildNetWork.
        return VegetaglassEvent.buildSocketNetWork(url, network, time0, time1, mbps, reqBytes, rspBytes,
                serverIP, port, corePack, reqContent, params);
    }
}
