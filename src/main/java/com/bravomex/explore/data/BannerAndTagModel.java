/*
 * Payload pairing a list of banner ImageModel entries with a list of hot TagModel entries.
 */
package com.bravomex.explore.data;

import com.bravomex.common.data.ImageModel;
import com.bravomex.common.data.TagModel;

import java.util.List;

public class BannerAndTagModel {
    public List<ImageModel> bannerList;
    public List<TagModel> hotTags;
}
