/*
 * A cached answer's raw bytes and headers with an absolute expiry time in epoch milliseconds.
 */
package com.brivazo.mwpsdk.cache;

import java.util.Map;

/**
 * One cached answer; fresh until its max age has passed, expired after.
 */
public class CacheBlock {
    public enum CacheStatus {
        FRESH, EXPIRED
    }

    public final byte[] rawBytes;
    public final Map<String, String> headers;
    private final long expireTime;

    public CacheBlock(byte[] rawBytes, Map<String, String> headers, long expireTime) {
        this.rawBytes = rawBytes;
        this.headers = headers;
        this.expireTime = expireTime;
    }

    public CacheStatus getCacheStatus() {
        return isFresh() ? CacheStatus.FRESH : CacheStatus.EXPIRED;
    }

    /**
     * Fresh strictly before expireTime; at or after it the block is expired, so a block stored
     * with a max-age of zero is expired at once.
     */
    public boolean isFresh() {
        return System.currentTimeMillis() < expireTime;
    }

    public boolean isExpired() {
        return !isFresh();
    }
}
