package com.norsavex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Holds one image decoded by Fresco (e.g. an animated gif). It keeps its own reference, so the caller may close
 * the one it passed in.
 */
public class FrescoDataResource implements DataResource {

    private CloseableReference<CloseableImage> mImage;
    private Matrix matrix;

    public FrescoDataResource(CloseableReference<CloseableImage> image) {
        this.mImage = CloseableReference.cloneOrNull(image);
    }

    @Override
    public boolean isContentEmpty() {
        return mImage == null || !mImage.isValid();
    }

    @Override
    public Bitmap getBitmap() {
        // Only still images have a bitmap; animated ones are read through getContent.
        if (!isContentEmpty() && mImage.get() instanceof CloseableBitmap) {
            return ((CloseableBitmap) mImage.get()).getUnderlyingBitmap();
        }
        return null;
    }

    @Override
    public void safeCloseContent() {
        CloseableReference.closeSafely(mImage);
        mImage = null;
    }

    @Override
    public boolean isNeedTransfrom() {
        return matrix != null;
    }

    @Override
    public void setTransfromMatix(Matrix transfromMatix) {
        this.matrix = transfromMatix;
    }

    @Override
    public Matrix getMatix() {
        return matrix;
    }

    @Override
    public Bitmap getOutoutBitmapIfNeed() {
        return getBitmap();
    }

    @Override
    public void mayReclyContent() {
        // Closing the last reference gives the image's memory back to Fresco's pools.
        safeCloseContent();
    }

    @Override
    public Object getContent() {
        return mImage;
    }

    @Override
    public int getSize() {
        return isContentEmpty() ? 0 : mImage.get().getSizeInBytes();
    }
}
