/*
 * Paged response body carrying one page of tags in list.
 */
package com.bravomex.tag.data;

import com.bravomex.common.data.TagModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class TagSearchHotModel extends PageResp.PageData{
    public List<TagModel> list;
}
