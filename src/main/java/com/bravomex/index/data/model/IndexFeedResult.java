/*
 * One page of the feed, filled by IndexPageRequest.parseResult with regular items, top items and
 * recommended users.
 */
package com.bravomex.index.data.model;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class IndexFeedResult extends PageResp.PageData {
    public List<FavItem> list;
    public List<UserModel> recommend;
    public List<FavItem> topList;

    @Override
    public boolean isEmptyData() {
        // Empty only when all three lists are null or empty, so a page carrying just recommended
        // users still counts as data.
        return ArrayUtils.isNullOrEmpty(list) && ArrayUtils.isNullOrEmpty(recommend) && ArrayUtils.isNullOrEmpty(topList);
    }
}
