/*
 * First explore response: the top items, the first page of all items and the channel list. Paging
 * state comes from the all part alone.
 */
package com.bravomex.explore.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class TopFeedModel extends PageResp.PageData {
    public TopBean top;
    public AllBean all;
    public List<CategoryModel> channelList;

    /**
     * Counts as empty only when neither top nor all holds items; top items alone still count as
     * data.
     */
    @Override
    public boolean isEmptyData() {
        return (top == null || ArrayUtils.isNullOrEmpty(top.list)) &&
                (all == null || ArrayUtils.isNullOrEmpty(all.list));
    }

    @Override
    public String getNextPageMark() {
        String mpage = all == null ? "" : all.mpage;
        return mpage;
    }

    @Override
    public boolean isEnd() {
        boolean isEnd = all == null ? true : all.isEnd();
        return isEnd;
    }
}
