/*
 * Holds the options of one image load, set through chained setters and read back through getters.
 * Unset options keep their defaults: width and height 0, no callback, the Adapt code type and
 * NORMAL priority.
 */
package com.ixronex.image.Builder;

import com.ixronex.image.PictSelStra.ImageCalculateUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Options of one WebImageView load (see WebImageView.setImageUri(Uri, Builder)).
 */
public class Builder {
    private Transformation mTransformation;
    private int mWidth;
    private int mHeight;
    private Callback mCallback;
    /**
     * Adapt asks the CDN for the width only, with the height following the picture.
     */
    private ImageCalculateUtils.ImageCodeType mCodeType = ImageCalculateUtils.ImageCodeType.Adapt;
    private Picasso.Priority mPriority = Picasso.Priority.NORMAL;

    public Builder setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Width and height are always set together.
     */
    public Builder resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public Transformation getTransfromation() {
        return mTransformation;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public ImageCalculateUtils.ImageCodeType getCodeType() {
        return mCodeType;
    }

    public Picasso.Priority getPriority() {
        return mPriority;
    }
}
