package com.brivazo.mwpsdk.domain;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.cache.CacheStat;

/**
 * The cache state of one call. A call's answers are kept under api and version, one block per data.
 */
public class CacheEntity {
    public final CacheStat cacheStat = new CacheStat();
    public boolean isRequireConnection = true;
    public IRemoteResponse cacheResponse;

    public String getCacheKey(MWPContext context) {
        return context.getRequest().getApiName() + "/" + context.getRequest().getVersion();
    }

    public String getBlockKey(MWPContext context) {
        return String.valueOf(context.getRequest().getData());
    }
}
