/*
 * Holds the banner response: banner images, search text, egg image with its switch flag, and an
 * optional activity entry.
 */
package com.bravomex.index.data.model;

import com.bravomex.common.data.ImageModel;

import java.util.List;

public class IndexBannerModel {
    public String eggImage;
    public int eggSwitch;
    public String searchTxt;
    public List<ImageModel> bannerList;
    public ActivityModel activityEntry;
}
