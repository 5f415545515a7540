/*
 * Per-request state for the pipeline: an attribute map, retry, statistics, cache and DNS records,
 * plus the inputs that decide the request URL. getBaseUrlWithApi picks a host, adds protocol and
 * entrance, appends the request's api and version, and caches the result until
 * setBaseUrlRefreshable(true) asks for a rebuild. Subclasses supply getRequest and fill the
 * package-private fields.
 */
package com.brivazo.mwpsdk;

import com.brivazo.mwpsdk.api.IRemoteCallback;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.RemoteEnv;
import com.brivazo.mwpsdk.cache.ICacheManager;
import com.brivazo.mwpsdk.cache.impl.DefaultCacheManager;
import com.brivazo.mwpsdk.common.SdkConfig;
import com.brivazo.mwpsdk.dns.DnsEntity;
import com.brivazo.mwpsdk.domain.CacheEntity;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.NetWorkProperty;
import com.brivazo.mwpsdk.domain.ProtocolEnum;
import com.brivazo.mwpsdk.domain.RetryEntity;
import com.brivazo.mwpsdk.statistics.Statistics;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * MWP IRemoteContext的实现，为SDK内部模块提供缓冲功能的实现类
 *
 */
public abstract class MWPBaseContext implements IRemoteContext<MWPRequest, MWPResponse, IRemoteCallback> {

    private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

    private RetryEntity retryEntity = new RetryEntity();

    private Statistics statistics = new Statistics();

    private ICacheManager cacheManager = new DefaultCacheManager();

    private CacheEntity cacheEntity = new CacheEntity();

    /**
     * A new DNS entity per context, built from the platform's Dns when the context is created.
     */
    private DnsEntity dnsEntity = new DnsEntity(Platform.instance().getDns());

    boolean asyncCall;

    String fullBaseUrl;
    String customHost;
    /**
     * Must be set before getBaseUrlWithApi: netWorkProperty supplies protocol and entrance, and
     * sdkConfig the environment when neither custom host nor full base URL is given.
     */
    NetWorkProperty netWorkProperty;
    SdkConfig sdkConfig;

    public CacheEntity getCacheEntity() {
        return cacheEntity;
    }

    public NetWorkProperty getNetWorkProperty() {
        return this.netWorkProperty;
    }

    private boolean baseUrlRefreshable = false;
    private String baseUrlWithApi;

    @NotNull
    private String getBaseUrl() {
        String host = getBaseHost();
        // A non-blank host gives protocol + host + "/" + entrance; a null or blank host falls back
        // to fullBaseUrl unchanged.
        return StringUtils.isNotBlank(host) ? netWorkProperty.getProtocol().getProtocol() + host + "/" + netWorkProperty.getEntrance().getEntrance() : fullBaseUrl;
    }

    @Nullable
    private String getBaseHost() {
        String baseHost;

        // Precedence: custom host, then a non-blank fullBaseUrl (signalled by returning null),
        // then the environment host.
        if (StringUtils.isNotBlank(customHost)) return customHost;

        if (StringUtils.isNotBlank(fullBaseUrl)) return null;

        RemoteEnv env = sdkConfig.getEnv();

        // HTTPSECURE skips DNS and uses the environment hostname. A null lookup or a blank
        // selected IP also falls back to the hostname without marking the DNS entity; only a
        // non-blank IP is recorded along with the original hostname.
        if (netWorkProperty.getProtocol() != ProtocolEnum.HTTPSECURE) {

            Dns.DnsAddress dnsAddress = dnsEntity.lookup(env.getHost());

            if (dnsAddress != null) {
                MWPLoggerFactory.getLogger().debug(dnsAddress.toString());
                baseHost = dnsAddress.selectIp();
                if (!StringUtils.isNotBlank(baseHost)) {
                    baseHost = env.getHost();
                } else {
                    dnsEntity.setDnsAddress(dnsAddress);
                    dnsEntity.setDnsEffect(true);
                    dnsEntity.setOriginalHostname(env.getHost());
                }
                return baseHost;
            }
        }

        return env.getHost();
    }

    public @NotNull
    String getBaseUrlWithApi() {

        // Built once per context, so host choice and DNS happen once unless a refresh was
        // requested; each rebuild clears the flag again.
        if (baseUrlWithApi != null && !baseUrlRefreshable) return baseUrlWithApi;

        MWPRequest req = getRequest();
        String api = req.getApiName();
        String v = req.getVersion();
        baseUrlRefreshable = false;
        // For api a.b and version 1.0 this appends /a.b/1.0/ to the base URL, trailing slash
        // included.
        baseUrlWithApi = getBaseUrl() + "/" + api + "/" + v + "/";
        MWPLoggerFactory.getLogger().debug("getBaseUrlWithApi");
        return baseUrlWithApi;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public RetryEntity getRetryEntity() {
        return retryEntity;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public ICacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(ICacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public boolean isAsyncCall() {
        return asyncCall;
    }

    public void setAsyncCall(boolean asyncCall) {
        this.asyncCall = asyncCall;
    }

    public DnsEntity getDnsEntity() {
        return this.dnsEntity;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }


    public void setBaseUrlRefreshable(boolean baseUrlRefreshable) {
        this.baseUrlRefreshable = baseUrlRefreshable;
    }

}
