package com.norsavex;

/**
 * Counts the hits and misses of one memory cache. count and totalTime are kept by the caches over all trackers:
 * the hits and the milliseconds they took.
 */
class CacheTracker {
    static int count;
    static long totalTime;

    private int mHits;
    private int mMisses;

    void cacheHit() {
        mHits++;
    }

    void cacheMiss() {
        mMisses++;
    }
}
