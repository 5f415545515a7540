/*
 * One process-wide settings object read and written from any thread: single values are volatile
 * fields and the maps are ConcurrentHashMaps. init copies the app name and, when given, the
 * environment from a RemoteConfiguration; the add methods reject null keys or values with
 * RemoteException, since a ConcurrentHashMap would otherwise throw NullPointerException on them.
 * getCorrectionTime adds the gateway-reported clock offset kept in the default MState.
 */
package com.brivazo.mwpsdk.common;

import com.brivazo.mwpsdk.api.RemoteBizDomain;
import com.brivazo.mwpsdk.api.RemoteConfiguration;
import com.brivazo.mwpsdk.api.RemoteEnv;
import com.brivazo.mwpsdk.api.RemoteException;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.mstate.MStateConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's settings: environment, custom host or url, extra headers and query params.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    /**
     * Release until init or setEnv changes it.
     */
    private volatile RemoteEnv env = RemoteEnv.Release;
    private volatile boolean legacyMode = true;
    private volatile String customHost;
    private volatile String customUrl;
    private volatile String appName;
    private final Map<String, RemoteBizDomain> bizDomains = new ConcurrentHashMap<>();
    private final Map<String, String> customHeader = new ConcurrentHashMap<>();
    private final Map<String, String> customQuery = new ConcurrentHashMap<>();

    public static SdkConfig instance() {
        return INSTANCE;
    }

    public void init(RemoteConfiguration configuration) {
        // The app name is overwritten even when the configuration's is null.
        appName = configuration.appName;
        // A null env in the configuration keeps the current value instead of clearing it.
        if (configuration.env != null) {
            env = configuration.env;
        }
    }

    public String getAppName() {
        return appName;
    }

    public RemoteEnv getEnv() {
        return env;
    }

    public void setEnv(RemoteEnv env) {
        this.env = env;
    }

    public void setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
    }

    public void addBizDomain(String key, RemoteBizDomain domain) throws RemoteException {
        if (key == null || domain == null) {
            throw new RemoteException("biz domain key and domain must not be null");
        }
        bizDomains.put(key, domain);
    }

    public RemoteBizDomain getBizDomain(String key) {
        // A null key returns null here rather than reaching ConcurrentHashMap.get, which would
        // throw.
        return key == null ? null : bizDomains.get(key);
    }

    public String getCustomHost() {
        return customHost;
    }

    public void setCustomHost(String customHost) {
        this.customHost = customHost;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public void addCustomHeader(String key, String value) throws RemoteException {
        if (key == null || value == null) {
            throw new RemoteException("header key and value must not be null");
        }
        customHeader.put(key, value);
    }

    /**
     * Returns the live map itself, so a caller holding it sees later additions.
     */
    public Map<String, String> getCustomHeader() {
        return customHeader;
    }

    public void addCustomQuery(String key, String value) throws RemoteException {
        if (key == null || value == null) {
            throw new RemoteException("query key and value must not be null");
        }
        customQuery.put(key, value);
    }

    public Map<String, String> getCustomQuery() {
        return customQuery;
    }

    /**
     * The time in seconds, corrected by the offset the gateway's clock reported (t_offset, ms).
     */
    public long getCorrectionTime() {
        // A missing or non-numeric offset counts as 0. Example: now = 10,500 ms and offset =
        // -1,500 give (10,500 - 1,500) / 1000 = 9 seconds; the division truncates.
        long offset = 0;
        try {
            String value = DefaultMState.getMStateDefault().getString(MStateConstants.KEY_TIME_OFFSET);
            if (value != null) {
                offset = Long.parseLong(value);
            }
        } catch (NumberFormatException ignored) {
        }
        return (System.currentTimeMillis() + offset) / 1000;
    }
}
