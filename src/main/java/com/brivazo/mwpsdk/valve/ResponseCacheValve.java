/*
 * Writes a successful API response into the cache during the response stage, then hands control to
 * the next valve. Responses that failed, or that the cache manager declines, pass through without
 * any cache change.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.cache.ICacheManager;
import com.brivazo.mwpsdk.domain.CacheEntity;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Response stage Cache Write
 *
 */
public class ResponseCacheValve extends AbstractValve {

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);
        MWPContext context = (MWPContext) pipelineContext.getOuterContext();
        MWPResponse response = context.getResponse();
        ICacheManager cacheManager = context.getCacheManager();
        CacheEntity cacheEntity = context.getCacheEntity();
        // Both conditions must hold before anything is stored: a failed API result is never
        // cached, and isNeedWriteCache decides for each context.
        if (!response.isApiSuccess() || !cacheManager.isNeedWriteCache(context)) {
            //not needs cache write ,invoke next valve
            pipelineContext.invokeNext();
            return;
        }
        //cache write
        context.getCacheEntity().cacheStat.writeCache = true;
        // The cache entity derives both the cache key and the block key from the same context.
        cacheManager.putCache(cacheEntity.getCacheKey(context), cacheEntity.getBlockKey(context), response);
        pipelineContext.invokeNext();
    }

}
