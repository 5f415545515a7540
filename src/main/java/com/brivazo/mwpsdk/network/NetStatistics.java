/*
 * Collects facts about one network trip in a thread-safe map under fixed key names. Each on-method
 * stores one value under its own name, and a later call overwrites the earlier value. getValues
 * returns the live map, not a copy.
 */
package com.brivazo.mwpsdk.network;

import com.brivazo.mwpsdk.api.NetStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facts about one request's trip over the network, by name.
 */
public class NetStatistics {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * Skips nulls because ConcurrentHashMap refuses them, so onUrl(null) leaves any earlier url in
     * place instead of throwing.
     */
    private void put(String key, Object value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public void onLegacyStart() {
        // Wall-clock milliseconds; when both are present, the duration is legacyEnd minus
        // legacyStart.
        put("legacyStart", System.currentTimeMillis());
    }

    public void onLegacyEnd() {
        put("legacyEnd", System.currentTimeMillis());
    }

    public void onConnType(NetStack stack) {
        // Stores the enum's name string, not the enum itself; a null stack throws before put is
        // reached.
        put("connType", stack.name());
    }

    public void onUrl(String url) {
        put("url", url);
    }

    public void onHttpCode(int code) {
        // Primitives are boxed, so readers cast to Integer for codes, to Long for the sizes and to
        // Boolean for internalIp and dns.
        put("httpCode", code);
    }

    public void onNetQuality(int quality) {
        put("netQuality", quality);
    }

    public void onHttps(int https) {
        put("https", https);
    }

    public void onRequestHeaderSize(long size) {
        put("requestHeaderSize", size);
    }

    public void onRequestSize(long size) {
        put("requestSize", size);
    }

    public void onResponseHeaderSize(long size) {
        put("responseHeaderSize", size);
    }

    public void onResponseSize(long size) {
        put("responseSize", size);
    }

    public void onServer(String value) {
        put("server", value);
    }

    public void onZServer(String value) {
        put("zServer", value);
    }

    public void onZProxy(String value) {
        put("zProxy", value);
    }

    public void onBackend(String value) {
        put("backend", value);
    }

    public void onHost(String host) {
        put("host", host);
    }

    public void onIp(String ip) {
        put("ip", ip);
    }

    public void onInternalIP(boolean internal) {
        put("internalIp", internal);
    }

    public void onDnsType(int type) {
        put("dnsType", type);
    }

    public void onDns(boolean dns) {
        put("dns", dns);
    }
}
