/*
 * Holds URL and hashing helpers. createUrl appends parameters, each passed through encode, to a
 * base URL, and md5 gives a hex digest. encode returns its input unencoded when the charset is
 * unknown, and md5 returns an empty string on any failure, including a null value.
 */
package com.brivazo.mwpsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * base with params URL-encoded as its query.
     */
    public static String createUrl(String base, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return base;
        }
        StringBuilder sb = new StringBuilder(base);
        char sep = base.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Pairs follow the map's iteration order; a null value is sent empty, so a=null gives
            // "a=".
            sb.append(sep).append(encode(e.getKey(), "utf-8")).append('=')
                    .append(encode(e.getValue() == null ? "" : e.getValue(), "utf-8"));
            sep = '&';
        }
        return sb.toString();
    }

    public static String encode(String value, String charset) {
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name leaves the value unencoded.
            return value;
        }
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes.
     */
    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
