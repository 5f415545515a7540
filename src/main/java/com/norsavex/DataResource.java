package com.norsavex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One decoded picture held by a memory cache (CacheDecorate): a plain bitmap or a Fresco image.
 */
public interface DataResource {

    boolean isContentEmpty();

    Bitmap getBitmap();

    /**
     * Drops the content without recycling it.
     */
    void safeCloseContent();

    boolean isNeedTransfrom();

    void setTransfromMatix(Matrix transfromMatix);

    Matrix getMatix();

    Bitmap getOutoutBitmapIfNeed();

    /**
     * Frees the content's memory.
     */
    void mayReclyContent();

    Object getContent();

    /**
     * Bytes the content takes, as the memory cache counts them.
     */
    int getSize();
}
