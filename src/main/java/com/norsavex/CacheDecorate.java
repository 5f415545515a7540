package com.norsavex;

import android.graphics.Bitmap;

import com.facebook.common.memory.MemoryTrimType;
import com.squareup.picasso.Request;

import java.io.InputStream;

/**
 * A memory cache of decoded pictures keyed by url, which also decodes downloaded streams into its entries.
 */
public interface CacheDecorate {

    DataResource get(String uri, Request request);

    DataResource getCacheResult(Request data, String key, InputStream in) throws Exception;

    void set(String uri, DataResource bitmap);

    DataResource getCacheResult(Bitmap result, int size);

    DataResource getEncodeCache(String uri, Request data);

    void clear();

    void clearKeyUri(String uri);

    int maxSize();

    int size();

    void shutDown();

    void resizeCache(MemoryTrimType type);
}
