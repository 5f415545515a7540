/*
 * Paged tag search result in which each TagBean is one result row; the overrides report emptiness
 * from list and pass the inherited end flag and mpage mark through as the paging state.
 */
package com.bravomex.tag.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class TagSearchDataModel extends PageResp.PageData {
    public List<TagBean> list;
    public static class TagBean {
        public boolean isAdd;
        public boolean isDark;
        public String showName;
        public TagModel tagInfo;
    }

    @Override
    public boolean isEmptyData() {
        // Null and empty lists both count as an empty page.
        return ArrayUtils.isNullOrEmpty(list);
    }

    @Override
    public boolean isEnd() {
        return end;
    }

    @Override
    public String getNextPageMark() {
        return mpage;
    }
}
