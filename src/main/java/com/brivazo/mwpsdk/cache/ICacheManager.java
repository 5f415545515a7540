/*
 * Decides per call whether to read or write the cache, and stores and finds answers by a cache key
 * plus a block key.
 */
package com.brivazo.mwpsdk.cache;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.domain.MWPResponse;

public interface ICacheManager {
    boolean isNeedReadCache(MWPContext context);

    boolean isNeedWriteCache(MWPContext context);

    CacheBlock getCache(String cacheKey, String blockKey);

    void putCache(String cacheKey, String blockKey, MWPResponse response);
}
