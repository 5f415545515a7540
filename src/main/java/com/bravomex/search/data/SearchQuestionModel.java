/*
 * Page payload holding a list of questions; it counts as empty when the list is null or has no
 * entries.
 */
package com.bravomex.search.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class SearchQuestionModel extends PageResp.PageData {
    public List<QuestionModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
