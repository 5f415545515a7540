/*
 * One page of FavItem entries that reports itself empty whenever its list is null or has no
 * elements.
 */
package com.bravomex.explore.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class AllFeedModel extends PageResp.PageData {
    public List<FavItem> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
