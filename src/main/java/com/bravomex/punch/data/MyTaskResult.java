/*
 * Page payload for the user's own task list. isEmptyData is true when list is null or empty, and
 * isEnd returns the response's isEnd flag unchanged.
 */
package com.bravomex.punch.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.PunchTaskModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

@SuppressWarnings("unused")
public class MyTaskResult extends PageResp.PageData {
    public boolean isEnd;
    public List<PunchTaskModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }
}
