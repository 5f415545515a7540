/*
 * One call's answer. apiAndVersion fills in api and v so that even an error reply names its call.
 * error writes ret and msg into the payload, and the success, session and sign checks all read
 * payload.ret. Builder makes a new response that shares the original's state code, headers, body,
 * payload and error and then swaps the body or payload. The copy's cache info and remote trace
 * list start fresh and are not carried over.
 */
package com.brivazo.mwpsdk.domain;

import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.util.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer of one gateway call: HTTP state, headers, body and the parsed payload.
 */
public class MWPResponse implements IRemoteResponse<Object> {
    private int stateCode;
    private Map<String, String> headers;
    private byte[] rawBytes;
    private Payload payload = new Payload();
    private Exception error;
    private final CacheInfo cacheInfo = new CacheInfo();
    /**
     * Raw Map element type; the list is final, so callers add entries through getRemoteTrace
     * instead of replacing it.
     */
    private final List<Map> remoteTrace = new ArrayList<>();

    /**
     * Pre-fills payload api and v, so a response made before any answer arrives, for example one
     * that only carries an error, still says which call it belongs to.
     */
    public static MWPResponse apiAndVersion(String api, String v) {
        MWPResponse response = new MWPResponse();
        response.payload.setApi(api);
        response.payload.setV(v);
        return response;
    }

    /**
     * Marks the call failed with an error code of ErrorCode, which is also the message.
     */
    public MWPResponse error(String code) {
        return error(code, code);
    }

    /**
     * Overwrites any ret and msg already in the payload and returns this so calls chain, as in
     * apiAndVersion(api, v).error(code).
     */
    public MWPResponse error(String code, String msg) {
        payload.setRet(code);
        payload.setMsg(msg);
        return this;
    }

    @Override
    public boolean isApiSuccess() {
        // Both must hold: a 200 whose ret is not ErrorCode.SUCCESS fails, and so does a SUCCESS
        // ret with state 500. Putting the constant first makes a null ret give false instead of
        // throwing.
        return stateCode == 200 && ErrorCode.SUCCESS.equals(payload.getRet());
    }

    /**
     * Reads only ret, not the HTTP state code; a null ret gives false.
     */
    public boolean isSessionInvalid() {
        return ErrorCode.FAIL_SYS_SESSION_EXPIRED.equals(payload.getRet());
    }

    public boolean isIllegalSign() {
        return ErrorCode.FAIL_SYS_ILLEGAL_SIGN.equals(payload.getRet());
    }

    @Override
    public Object getData() {
        return payload.getData();
    }

    @Override
    public Payload getPayload() {
        return payload;
    }

    /**
     * getData, getRet, getMsg, getApi and getV all read through the payload, so replacing it
     * changes what every one of them returns.
     */
    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String getRet() {
        return payload.getRet();
    }

    @Override
    public String getMsg() {
        return payload.getMsg();
    }

    @Override
    public String getApi() {
        return payload.getApi();
    }

    @Override
    public String getV() {
        return payload.getV();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    @Override
    public CacheInfo getCacheInfo() {
        return cacheInfo;
    }

    public List<Map> getRemoteTrace() {
        return remoteTrace;
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "MWPResponse{stateCode=" + stateCode + ", " + payload + "}";
    }

    /**
     * Where a cached answer came from and whether the network is asked as well.
     */
    public static class CacheInfo {
        /**
         * A fresh response starts as not from local and still requiring remote until these are set
         * otherwise.
         */
        private boolean fromLocal;
        private boolean requireRemote = true;

        public boolean isFromLocal() {
            return fromLocal;
        }

        public void setFromLocal(boolean fromLocal) {
            this.fromLocal = fromLocal;
        }

        public boolean isRequireRemote() {
            return requireRemote;
        }

        public void setRequireRemote(boolean requireRemote) {
            this.requireRemote = requireRemote;
        }
    }

    /**
     * A copy of an answer with another body and payload.
     */
    public static class Builder {
        private final MWPResponse response = new MWPResponse();

        /**
         * Copies references only: the new response shares the original's headers map, byte array,
         * payload object and exception, so changing the shared payload changes both responses.
         */
        Builder(MWPResponse from) {
            response.stateCode = from.stateCode;
            response.headers = from.headers;
            response.rawBytes = from.rawBytes;
            response.payload = from.payload;
            response.error = from.error;
        }

        public Builder rawBytes(byte[] rawBytes) {
            response.rawBytes = rawBytes;
            return this;
        }

        public Builder payload(Payload payload) {
            response.payload = payload;
            return this;
        }

        /**
         * Gives back the same instance held by the builder, so builder calls made after build
         * still change it.
         */
        public MWPResponse build() {
            return response;
        }
    }
}
