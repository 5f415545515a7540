/*
 * Page payload of collected super topics that overrides the paging hooks, so the end flag and the
 * next-page mark come straight from the isEnd and index fields.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.SuperTopicModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class CollectionSuperTopicResult extends PageResp.PageData {
    public List<SuperTopicModel> topicList;
    public boolean isEnd;
    public String index;
    public boolean isSelf;


    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public String getNextPageMark() {
        // Returns index as received, so a null index is passed on as null.
        return index;
    }

    /**
     * Checks only topicList and does not look at isEnd.
     */
    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(topicList);
    }
}
