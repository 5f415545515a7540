/*
 * Plain record for one album: its name, image count, selection flag and images.
 */
package com.bravomex.common.localimg;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean isSelected = false;
    public List<ImageItem> imageItems;
}
