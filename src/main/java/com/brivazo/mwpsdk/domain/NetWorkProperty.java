/*
 * Per-call network settings. Defaults are GET over plain HTTP, priority 0, no debug ip and all
 * flags false. No field holds the entrance; getEntrance returns GW for every instance.
 */
package com.brivazo.mwpsdk.domain;

import com.brivazo.mwpsdk.api.MethodEnum;

/**
 * How one call goes over the network.
 */
public class NetWorkProperty {
    /**
     * These are only starting values; the setters accept any value, null included.
     */
    private MethodEnum method = MethodEnum.GET;
    private ProtocolEnum protocol = ProtocolEnum.HTTP;
    /**
     * Zero until set; this class puts no range on it.
     */
    private int priority;
    private String debugIP;
    private boolean remoteTrace;
    /**
     * needCache and forceRefreshCache are separate booleans, and this class does not stop both
     * from being true together.
     */
    private boolean needCache;
    private boolean forceRefreshCache;
    private boolean correctTime;

    /**
     * The gateway's path segment after the host.
     */
    public enum EntranceEnum {
        /**
         * The only entrance defined; its segment is "gw".
         */
        GW("gw");

        private final String entrance;

        EntranceEnum(String entrance) {
            this.entrance = entrance;
        }

        public String getEntrance() {
            return entrance;
        }
    }

    /**
     * Ignores every other setting of this object.
     */
    public EntranceEnum getEntrance() {
        return EntranceEnum.GW;
    }

    public MethodEnum getMethod() {
        return method;
    }

    public void setMethod(MethodEnum method) {
        this.method = method;
    }

    public ProtocolEnum getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDebugIP() {
        return debugIP;
    }

    public void setDebugIP(String debugIP) {
        this.debugIP = debugIP;
    }

    public boolean isRemoteTrace() {
        return remoteTrace;
    }

    public void setRemoteTrace(boolean remoteTrace) {
        this.remoteTrace = remoteTrace;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isForceRefreshCache() {
        return forceRefreshCache;
    }

    public void setForceRefreshCache(boolean forceRefreshCache) {
        this.forceRefreshCache = forceRefreshCache;
    }

    public boolean isCorrectTime() {
        return correctTime;
    }

    public void setCorrectTime(boolean correctTime) {
        this.correctTime = correctTime;
    }
}
