/*
 * Paged response body whose tagList holds one page of tags for an aggregate list.
 */
package com.bravomex.tag.data;

import com.bravomex.common.data.TagModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class TagAggregatetModel extends PageResp.PageData {
    public List<TagModel> tagList;
}
