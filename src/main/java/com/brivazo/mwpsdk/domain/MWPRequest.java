/*
 * Mutable bean filled by setters before a call. Headers start as an empty HashMap so entries can
 * be added without a null check, unless setHeaders replaces the map.
 */
package com.brivazo.mwpsdk.domain;

import com.brivazo.mwpsdk.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One gateway call: api name, version, JSON data and headers.
 */
public class MWPRequest {
    private String apiName;
    private String version;
    private String data;
    private boolean needSession;
    /**
     * A reflect Type rather than a Class, so a parameterized type can be given as the expected
     * result.
     */
    private Type returnClass;
    private Map<String, String> headers = new HashMap<>();

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public Type getReturnClass() {
        return returnClass;
    }

    public void setReturnClass(Type returnClass) {
        this.returnClass = returnClass;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Replaces the map wholesale; passing null makes getHeaders return null.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Only apiName and version are tested, each through StringUtils.isNotBlank; data, the session
     * flag and headers play no part, so a request whose apiName is set but whose version is blank
     * is refused.
     */
    public boolean isLegalRequest() {
        return StringUtils.isNotBlank(apiName) && StringUtils.isNotBlank(version);
    }

    @Override
    public String toString() {
        return "MWPRequest{api=" + apiName + ", v=" + version + ", data=" + data + ", headers=" + headers + "}";
    }
}
