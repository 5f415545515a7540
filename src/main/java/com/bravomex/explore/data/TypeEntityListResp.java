/*
 * Paged response for the typed entity list. Its nested page type holds the TypeEntityModel entries
 * in recommendList and counts as empty when that list is null or has no elements.
 */
package com.bravomex.explore.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.TypeEntityModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class TypeEntityListResp extends PageResp<TypeEntityListResp.TypeEntityListModel> {

    public static class TypeEntityListModel extends PageData {
        public ArrayList<TypeEntityModel> recommendList;

        @Override
        public boolean isEmptyData() {
            return ArrayUtils.isNullOrEmpty(recommendList);
        }


    }
}
