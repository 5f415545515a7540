/*
 * Response wrapper for a tag's detail header; data carries the tag's name, type, related content,
 * alternative names, description with its detail URL, share URL and a list of recommended tags.
 */
package com.bravomex.tag.data;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.TagModel;

import java.util.List;

public class TagDetailHeadDAtaModel extends MGBaseData {

    public TagDetailData data;

    public static class TagDetailData {
        public String tagName;
        public int tagType;
        public String tagRelateContent;
        public String otherNamesString;
        public String describe;
        public String describeDetailUrl;
        public String shareUrl;
        public List<TagModel> recommendTags;
    }
}
