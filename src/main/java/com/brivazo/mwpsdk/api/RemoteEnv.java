/*
 * Gateway environments, each bound to the host its calls go to; Release is the default in
 * RemoteConfiguration and SdkConfig.
 */
package com.brivazo.mwpsdk.api;

/**
 * The gateway's environments and their hosts.
 */
public enum RemoteEnv {
    Release("api.example"),
    PreRelease("preapi.example"),
    Daily("dailyapi.example");

    private final String host;

    RemoteEnv(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
