package com.norsavex;

import android.content.Context;

/**
 * Gives the picture memory cache of a cache type; only the Picasso one (PicassoCacheDecorate) exists.
 */
public class CacheDecorateFactory {
    public static final int CACHE_TYPE_PICASSO = 0;

    public static int getCurrentCacheType() {
        return CACHE_TYPE_PICASSO;
    }

    /**
     * The first call creates the cache; later calls return the same one.
     */
    public static CacheDecorate getCacheDecorate(Context context, int type) {
        return PicassoCacheDecorate.getInstance(context);
    }
}
