/*
 * A channel entry with its id, name, image and a selection flag.
 */
package com.bravomex.explore.data;

public class CategoryModel {
    public String channelId;
    public String channelName;
    public String channelImage;
    public boolean isSelect;
}
