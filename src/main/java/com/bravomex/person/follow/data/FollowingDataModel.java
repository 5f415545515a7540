/*
 * One page of user records from the follow-list requests; the page counts as empty when the list
 * is null or has no entries.
 */
package com.bravomex.person.follow.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class FollowingDataModel extends PageResp.PageData {

    public List<UserModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
