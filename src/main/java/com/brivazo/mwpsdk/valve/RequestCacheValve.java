/*
 * Tries to answer a request from the local cache before the network is reached. When the cache
 * manager says the cache should be read, the block is looked up by cache key and block key,
 * converted to a response, handed to the callback according to its freshness, and recorded in the
 * cache stats. Whether the pipeline then goes on to the network or stops depends only on the cache
 * entity's isRequireConnection flag. When no cache read is needed, the pipeline always continues.
 */
package com.brivazo.mwpsdk.valve;

import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.cache.CacheBlock;
import com.brivazo.mwpsdk.cache.CacheStat;
import com.brivazo.mwpsdk.cache.ICacheManager;
import com.brivazo.mwpsdk.common.BaseCallbackProxy;
import com.brivazo.mwpsdk.domain.CacheEntity;
import com.brivazo.mwpsdk.domain.MWPRequest;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.Payload;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RequestCacheValve extends AbstractValve {

    private final static Logger LOGGER = MWPLoggerFactory.getLogger(RequestCacheValve.class);

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        MWPContext mwpContext = (MWPContext) pipelineContext.getOuterContext();

        ICacheManager cacheManager = mwpContext.getCacheManager();

        CacheEntity cacheEntity = mwpContext.getCacheEntity();

        if (cacheManager.isNeedReadCache(mwpContext)) {
            // The read is recorded before the lookup, so the stats show a cache read even on a
            // miss.
            statTrackStart(mwpContext);

            CacheBlock cacheBlock = cacheManager.getCache(cacheEntity.getCacheKey(mwpContext), cacheEntity.getBlockKey(mwpContext));

            if (cacheBlock != null) {
                IRemoteResponse response = handleCacheStatus(mwpContext, cacheBlock);

                // Only a successfully converted response is kept; a null result leaves
                // cacheResponse as it was.
                if (response != null) {
                    mwpContext.getCacheEntity().cacheResponse = response;
                }

                statTrack(mwpContext, cacheBlock);

                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("isNeedReadCache state={}", cacheBlock.getCacheStatus().name());
                }
            }

            // Only a fresh hit without forced refresh clears this flag; on a miss, a failed
            // conversion or an expired hit it keeps whatever value it already had.
            if (mwpContext.getCacheEntity().isRequireConnection) {
                pipelineContext.invokeNext();
            } else {
                pipelineContext.breakPipeline();
            }
        } else {
            pipelineContext.invokeNext();
        }
    }

    /**
     * On a fresh block the network is no longer needed unless forced refresh is on. During forced
     * refresh, an async caller whose callback can be cached gets onCached, and every other caller
     * gets onCompleted. On an expired block the caller gets onCached only and the flag is left
     * alone. A block that is neither fresh nor expired gets no callback but is still returned.
     */
    private IRemoteResponse handleCacheStatus(MWPContext mwpContext, @NotNull CacheBlock cacheBlock) {
        MWPResponse mwpResponse = convertCacheToResponse(mwpContext, cacheBlock);

        if (mwpResponse != null) {
            mwpResponse.getCacheInfo().setFromLocal(cacheBlock.isExpired() || cacheBlock.isFresh());
            if (cacheBlock.isFresh()) {// 如果缓存命中且未过期，将isRequireConnection置为false
                mwpContext.getCacheEntity().isRequireConnection = false;


                boolean isForceRefreshCache = mwpContext.getNetWorkProperty().isForceRefreshCache();
                if (isForceRefreshCache) {// 强制刷新缓存, 将isRequireConnection置为 false-true
                    mwpContext.getCacheEntity().isRequireConnection = true;
                }

                mwpResponse.getCacheInfo().setRequireRemote(mwpContext.getCacheEntity().isRequireConnection);

                if (mwpContext.isAsyncCall()) {
                    BaseCallbackProxy callback = mwpContext.getCallback();
                    if (isForceRefreshCache && callback.isCanBeCached()) {  // 支持onCached重复回调且强制刷新
                        callback.onCached(mwpContext, mwpResponse);
                    } else {
                        callback.onCompleted(mwpContext, mwpResponse);
                    }
                } else { //同步调用一定回调onCompleted
                    mwpContext.getCallback().onCompleted(mwpContext, mwpResponse);
                }
            } else if (cacheBlock.isExpired()) {
                /*
                 * 缓存过期，给业务回调
                 */
                mwpContext.getCallback().onCached(mwpContext, mwpResponse);
            }
        }

        return mwpResponse;
    }

    private void statTrackStart(MWPContext mwpContext) {
        mwpContext.getCacheEntity().cacheStat.readCache = true;
    }

    private void statTrack(MWPContext mwpContext, @NotNull CacheBlock cacheBlock) {
        CacheStat cacheStat = mwpContext.getCacheEntity().cacheStat;
        // This is copied after handleCacheStatus, so the stat reflects any change it made to the
        // flag; fresh and expired blocks both count as a hit.
        cacheStat.isRequireConnection = mwpContext.getCacheEntity().isRequireConnection;

        if (cacheBlock.isFresh()) {
            cacheStat.hitCache = true;
        } else if (cacheBlock.isExpired()) {
            cacheStat.hitCache = true;
        }
    }

    // 解析缓存数据，将缓存header、rawbytes设置到Response中
    @Nullable
    public static MWPResponse convertCacheToResponse(MWPContext mwpContext, CacheBlock cacheBlock) {
        // The status is fixed at 200. The ret from the cached "mw-ret" header is set first, but a
        // parsed payload then replaces the whole payload object. The bytes are decoded with the
        // platform default charset. The result is null unless the API reports success, so
        // handleCacheStatus makes no callback for it.
        MWPRequest mwpRequest = mwpContext.getRequest();
        MWPResponse mwpResponse = MWPResponse.apiAndVersion(mwpRequest.getApiName(), mwpRequest.getVersion());
        mwpResponse.setRawBytes(cacheBlock.rawBytes);
        mwpResponse.setHeaders(cacheBlock.headers);
        mwpResponse.setStateCode(200);

        NetworkValve.parseRetFromHeader(mwpResponse);

        if (cacheBlock.rawBytes != null) {
            String payloadString = new String(cacheBlock.rawBytes);
            Payload payload = ResponseParserValve.convertPayload(mwpContext, payloadString);
            if (payload != null) {
                mwpResponse.setPayload(payload);
            }
        }

        //判断response是否成功返回，失败时返回null
        if (!mwpResponse.isApiSuccess()) {
            mwpResponse = null;
        }

        return mwpResponse;
    }
}
