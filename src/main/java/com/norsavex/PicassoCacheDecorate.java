/*
 * Keeps decoded images in a byte-sized LruCache shared through one lazily created instance, and
 * decodes network streams into DataResource values for it. getCacheResult buffers streams that are
 * not byte arrays, sniffs the format, then decodes WebP from a byte array and other still formats
 * from the stream with BitmapFactory, yielding PicassoDataResource. GIFs instead go through a
 * pooled Fresco byte buffer into FrescoDataResource. get records hits and misses in a
 * CacheTracker, while set, clear and clearKeyUri edit the cache by key.
 */
package com.norsavex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.squareup.picasso.PicassoHelper;
import com.squareup.picasso.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Memory cache (an LruCache sized and measured as Picasso's) that also decodes network streams into DataResource values.
 */
@SuppressWarnings("Unused")
class PicassoCacheDecorate implements CacheDecorate {

    private LruCache<String, DataResource> mMemoryCache;
    private Context mContext;
    private PoolFactory poolFactory;
    /**
     * Volatile so the unsynchronized null check in getCacheResult sees the factory once
     * initPipeline has published it.
     */
    private volatile PooledByteBufferFactory mPoolFactory;
    private ImagePipelineFactory mImagePipelineFactory;


    private static volatile PicassoCacheDecorate instance = null;

    private PicassoCacheDecorate(Context context) {
        // The application context is kept so the long-lived singleton holds no Activity.
        this.mContext = context.getApplicationContext();
        mMemoryCache = newMemoryCache(PicassoHelper.calculateMemoryCacheSize(mContext));
        this.tracker = new CacheTracker();
    }

    private PicassoCacheDecorate(Context context, int size) {
        this.mContext = context.getApplicationContext();
        mMemoryCache = newMemoryCache(size);
        this.tracker = new CacheTracker();
    }

    /**
     * Double-checked locking on the volatile instance; after the first call the context argument
     * is ignored.
     */
    public static PicassoCacheDecorate getInstance(Context context) {

        if (instance == null) {
            synchronized (PicassoCacheDecorate.class) {
                if (instance == null) {
                    instance = new PicassoCacheDecorate(context);
                }
            }
        }

        return instance;
    }

    /**
     * The size only counts on the call that creates the instance; later calls get the existing
     * cache whatever maxsize they pass, and so does a call made after the one-argument
     * getInstance.
     */
    public static PicassoCacheDecorate getInstance(Context context, int maxsize) {

        if (instance == null) {
            synchronized (PicassoCacheDecorate.class) {
                if (instance == null) {
                    instance = new PicassoCacheDecorate(context, maxsize);
                }
            }
        }

        return instance;
    }


    private CacheTracker tracker;


    @Override
    public DataResource get(String uri, Request request) {
        long time = System.currentTimeMillis();

        // Keys are compared as given, so the uri must match the one used in set exactly.
        DataResource result = mMemoryCache.get(uri);

        if (result != null) {
            tracker.cacheHit();
            // count and totalTime are static, shared by every tracker, and sum the hits and the
            // milliseconds spent on them.
            CacheTracker.count++;
            CacheTracker.totalTime = (System.currentTimeMillis() - time) + CacheTracker.totalTime;
        } else {
            tracker.cacheMiss();
        }


        return result;
    }

    @Override
    public DataResource getCacheResult(Request data, String key, InputStream in) throws Exception {
        Bitmap result = null;
        InputStream inputStream = in;
        DataResource cacheResult = null;
        // A stream whose available count may not be its full length is read fully into memory, so
        // the mark limit and the GIF buffer size use the real length.
        int available = in.available();
        if(!(in instanceof ByteArrayInputStream)){
            byte[] bytes =inputStreamToByte(in);
            available = bytes.length;
            inputStream = byteToInputStream(bytes);
            PicassoHelper.closeQuietly(in);//关闭资源，只是跟最后decode使用的输入流有关系
        }
        // The mark taken here lets the stream be rewound after the format check and after a
        // measuring decode.
        InputStream markStream = PicassoHelper.newMarkableInputStream(inputStream);
        long mark = PicassoHelper.savePosition(markStream, available);
        BitmapFactory.Options options = PicassoHelper.createBitmapOptions(data);
        boolean calculateSize = PicassoHelper.requiresInSampleSize(options);

        // Reading the header advances the stream, hence the reset right after.
        ImageFormat format  = ImageFormatChecker.getImageFormat(markStream);
        PicassoHelper.reset(markStream, mark);
        if(DefaultImageFormats.isWebpFormat(format)){
            byte[] bytes = PicassoHelper.toByteArray(markStream);//注意这里会导致markStream被读取完毕

            // When a sample size is needed, the first decode of the same bytes feeds
            // calculateInSampleSize along with the target width and height; the second decode
            // builds the bitmap with the updated options.
            if (calculateSize) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                PicassoHelper.calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
            }
           result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            cacheResult = new PicassoDataResource(result);
        }else if(DefaultImageFormats.GIF == format){

            // The Fresco pipeline and byte pool are set up only on the first GIF.
            if(null == mPoolFactory) initPipeline();
            CloseableReference ref = CloseableReference.of(mPoolFactory.newByteBuffer(markStream, available));
            CloseableReference image = null;
            try {

                 image = CloseableReference.of(FrescoCacheDecorate.getCloseableImage(ref,data));
                cacheResult = new FrescoDataResource(image);
            }finally {
                CloseableReference.closeSafely(ref);
                CloseableReference.closeSafely(image);
            }
        }else {
            if (calculateSize) {
                BitmapFactory.decodeStream(markStream,null,options);
                PicassoHelper.calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
                // Without this reset the real decode would start where the measuring pass stopped.
                PicassoHelper.reset(markStream, mark);
            }
            result = BitmapFactory.decodeStream(markStream, null, options);
            // A null bitmap here ends the call with an IOException rather than a cached empty
            // resource.
            if (result == null) {
                throw new IOException("Failed to decode stream.");
            }
            cacheResult = new PicassoDataResource(result);
        }
        return cacheResult;
    }

    private synchronized void initPipeline(){
        // Checked again inside the lock so two threads racing past the first check build the pool
        // once.
        if (mPoolFactory != null) return;
        ImagePipelineFactory.initialize(mContext);
        mImagePipelineFactory = ImagePipelineFactory.getInstance();
        poolFactory = new PoolFactory(PoolConfig.newBuilder().build());
        mPoolFactory = poolFactory.getPooledByteBufferFactory();
    }

    public static byte[] inputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until end of stream and leaves the stream open; an empty stream
        // gives an empty array.
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * 把byte转化为InputStream
     */
    public static InputStream byteToInputStream(byte[] inbt) throws Exception {
        ByteArrayInputStream bain = new ByteArrayInputStream(inbt);
        return bain;
    }


    @Override
    public void set(String uri, DataResource bitmap) {
        // The put may evict least recently used entries once the summed getSize values pass
        // maxSize.
        mMemoryCache.put(uri, bitmap);

    }

    @Override
    public DataResource getCacheResult(Bitmap result, int size) {
        return new PicassoDataResource(result);
    }

    @Override
    public DataResource getEncodeCache(String uri, Request data) {
        // No encoded form is kept by this cache, so this always returns null.
        return null;
    }

    @Override
    public void clear() {
        mMemoryCache.evictAll();
    }

    @Override
    public void clearKeyUri(String uri) {
        // As Picasso's LruCache.clearKeyUri: drops every key that is the uri followed by a line break and options.
        for (String key : mMemoryCache.snapshot().keySet()) {
            // The indexOf test pins the line break right after the uri, so for uri a/b a key
            // starting a/bc is kept even though it starts with the uri, and a key with no line
            // break gives -1 and never matches.
            if (key.indexOf('\n') == uri.length() && key.startsWith(uri)) {
                mMemoryCache.remove(key);
            }
        }
    }

    @Override
    public int maxSize() {
        // Both this and size are in bytes, the unit sizeOf returns.
        return this.mMemoryCache.maxSize();
    }

    @Override
    public int size() {
        return mMemoryCache.size();
    }

    /**
     * Counts entries, unlike size, which sums their byte sizes.
     */
    public int getCount() {
        return mMemoryCache.snapshot().size();
    }

    @Override
    public void shutDown() {
        // Shutting down only empties the cache; the instance stays usable.
        this.clear();
    }

    @Override
    public void resizeCache(MemoryTrimType type) {
    }

    // Entries are measured in bytes, as Picasso's LruCache measures its bitmaps.
    private static LruCache<String, DataResource> newMemoryCache(int maxSize) {
        return new LruCache<String, DataResource>(maxSize) {
            @Override
            protected int sizeOf(String key, DataResource value) {
                return value.getSize();
            }
        };
    }

}
