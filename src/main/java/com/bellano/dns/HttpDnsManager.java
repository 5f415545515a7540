package com.bellano.dns;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a domain to an address. The map comes from the system property "httpdns.map", a comma-separated
 * list of domain=ip:port, where the domain "*" stands for every host.
 */
public class HttpDnsManager {
    private static final String TAG = "HttpDnsManager";
    private static HttpDnsManager sInstance;

    private HttpDnsManager() {
    }

    /**
     * The setting as it is now (it may change while the app runs, e.g. between tests).
     */
    private static Map<String, String> readMap() {
        Map<String, String> map = new HashMap<>();
        for (String entry : System.getProperty("httpdns.map", "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public static synchronized HttpDnsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpDnsManager();
        }
        return sInstance;
    }

    /**
     * Null when the domain has no address in the map.
     */
    public DomainData lookupDns(String domain) {
        Map<String, String> map = readMap();
        String address = map.get(domain);
        if (address == null) {
            address = map.get("*");
        }
        if (address == null || domain == null) {
            return null;
        }
        DomainData data = new DomainData();
        data.domain = domain;
        data.time = System.currentTimeMillis();
        data.ttl = Long.MAX_VALUE;
        data.selectIp = address;
        data.ipList.add(address);
        return data;
    }

    public void handleHttpDnsError(int errorCode, String msg, String domain, String ip) {
        Log.w(TAG, "request to " + domain + " at " + ip + " failed: " + errorCode + " " + msg);
    }

    /**
     * Opens url; a mapped domain is reached at its address as an http proxy, so the request keeps the
     * domain in its request line and Host header.
     */
    public HttpURLConnection openConnection(URL url) throws IOException {
        DomainData data = lookupDns(url.getHost());
        if (data == null) {
            return (HttpURLConnection) url.openConnection();
        }
        String address = data.selectIp;
        int colon = address.lastIndexOf(':');
        String ip = colon > 0 ? address.substring(0, colon) : address;
        int port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : 80;
        URL plain = new URL("http", url.getHost(), url.getPort(), url.getFile());
        return (HttpURLConnection) plain.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, port)));
    }
}
