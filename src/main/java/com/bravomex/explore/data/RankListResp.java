/*
 * Paged response for a ranking list. Its nested page type holds the RankModel entries and counts
 * as empty when that list is null or has no elements.
 */
package com.bravomex.explore.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.RankModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class RankListResp extends PageResp<RankListResp.RankListModel> {

    public static class RankListModel extends PageData {
        public ArrayList<RankModel> list;

        @Override
        public boolean isEmptyData() {
            return ArrayUtils.isNullOrEmpty(list);
        }


    }
}
