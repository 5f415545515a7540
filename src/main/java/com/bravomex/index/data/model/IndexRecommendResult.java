/*
 * One page of recommended users; it counts as empty when the user list is null or empty.
 */
package com.bravomex.index.data.model;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class IndexRecommendResult extends PageResp.PageData {
    public List<UserModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
