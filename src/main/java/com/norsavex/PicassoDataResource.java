/*
 * Wraps one Bitmap as a DataResource for the Picasso-backed cache, with an optional transform
 * matrix and a byte size taken from the bitmap.
 */
package com.norsavex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.PicassoHelper;

public class PicassoDataResource implements DataResource {

    private Bitmap mBitmap;
    private Matrix matrix;

    public PicassoDataResource(Bitmap bitmap){
        this.mBitmap = bitmap;
    }

    @Override
    public boolean isContentEmpty() {
        return mBitmap == null;
    }

    @Override
    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    @Override
    public void safeCloseContent() {
        // Only drops the reference; unlike mayReclyContent, the bitmap is not recycled, so other
        // holders can still use it.
        this.mBitmap = null;
    }

    @Override
    public boolean isNeedTransfrom() {
        // True whenever any matrix has been set, identity included.
        return this.matrix == null ? false:true;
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
        return this.mBitmap;
    }

    @Override
    public void mayReclyContent() {
        if(null != mBitmap){
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public Object getContent() {
        return mBitmap;
    }

    @Override
    public int getSize() {
        // The LruCache measures entries with this value, so it decides how many entries fit.
        return PicassoHelper.getBitmapBytes(mBitmap);
    }
}
