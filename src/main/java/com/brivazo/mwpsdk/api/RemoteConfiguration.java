package com.brivazo.mwpsdk.api;

import java.util.List;

/**
 * What MWP.init needs: the app's keys and names, log switch and interceptors.
 */
public class RemoteConfiguration {
    public String appName;
    public String appKey;
    public String appSecret;
    public String ttid;
    public String userAgent;
    public RemoteEnv env = RemoteEnv.Release;
    public boolean writeLogs;
    public List<Interceptor> interceptors;
}
