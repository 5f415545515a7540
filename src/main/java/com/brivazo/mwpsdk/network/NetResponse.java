/*
 * Result of one HTTP request as the sender fills it: the state code, the first value of each
 * header, the body bytes, or the IOException that stopped it. extra is an open map for any other
 * values.
 */
package com.brivazo.mwpsdk.network;

import java.util.HashMap;
import java.util.Map;

/**
 * What came back: HTTP state, headers, body, or the exception that stopped the request.
 */
public class NetResponse {
    /**
     * Zero until set, which isSuccess treats as failure.
     */
    private int stateCode;
    private Map<String, String> headers = new HashMap<>();
    private byte[] rawByte;
    private Exception exception;
    private final Map<String, Object> extra = new HashMap<>();

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * May replace the map with null, after which adding headers through getHeaders fails.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getRawByte() {
        return rawByte;
    }

    public void setRawByte(byte[] rawByte) {
        this.rawByte = rawByte;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * A body is not enough: no exception and a code of 200 is success, 204 or 500 is not, and any
     * exception fails the response even after a 200 was read.
     */
    public boolean isSuccess() {
        return exception == null && stateCode == 200;
    }
}
