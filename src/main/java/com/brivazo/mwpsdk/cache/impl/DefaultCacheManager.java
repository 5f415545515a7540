/*
 * An in-memory cache shared by all instances: reading and writing are both enabled exactly when
 * the call's network property asks for caching, and entries sit in one static concurrent map keyed
 * by cacheKey#blockKey. putCache derives the expiry from the Cache-Control max-age; entries are
 * only replaced by a later put for the same key or dropped all at once by clearAll.
 */
package com.brivazo.mwpsdk.cache.impl;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.cache.CacheBlock;
import com.brivazo.mwpsdk.cache.ICacheManager;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.util.CommonUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps answers in memory for calls made with needCache; the answer's Cache-Control max-age says how
 * long one stays fresh.
 */
public class DefaultCacheManager implements ICacheManager {
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");
    private static final Map<String, CacheBlock> CACHE = new ConcurrentHashMap<>();

    public static void clearAll() {
        CACHE.clear();
    }

    @Override
    public boolean isNeedReadCache(MWPContext context) {
        return context.getNetWorkProperty().isNeedCache();
    }

    @Override
    public boolean isNeedWriteCache(MWPContext context) {
        return context.getNetWorkProperty().isNeedCache();
    }

    @Override
    public CacheBlock getCache(String cacheKey, String blockKey) {
        return CACHE.get(cacheKey + "#" + blockKey);
    }

    @Override
    public void putCache(String cacheKey, String blockKey, MWPResponse response) {
        // Without a Cache-Control header or a max-age in it, the expiry is the current time and
        // the block is stored already expired. Example: max-age=60 stored at time t expires at t +
        // 60000 ms.
        long maxAgeSeconds = 0;
        String cacheControl = CommonUtil.getHeaderValue(response.getHeaders(), "Cache-Control");
        if (cacheControl != null) {
            Matcher m = MAX_AGE.matcher(cacheControl);
            if (m.find()) {
                maxAgeSeconds = Long.parseLong(m.group(1));
            }
        }
        CACHE.put(cacheKey + "#" + blockKey, new CacheBlock(response.getRawBytes(), response.getHeaders(),
                System.currentTimeMillis() + maxAgeSeconds * 1000));
    }
}
