package com.bravomex.base.recyclerview.picturewall;

/**
 * One item of a picture wall. The wall sets mWidth to the column width and imageHeight to the
 * image height scaled to it.
 */
public abstract class BasePictureWallItem {
    public int mWidth;
    public int imageHeight;

    /**
     * The source image's width in pixels; 0 or less when unknown.
     */
    public abstract int getImageWidth();

    public abstract int getImageHeight();
}
