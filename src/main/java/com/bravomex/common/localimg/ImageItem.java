/*
 * Plain record for one local image: its name, paths, album id and selection flag.
 */
package com.bravomex.common.localimg;

public class ImageItem {
    public String displayName;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
    public String bucketId;
}
