/*
 * A page of question list items that reports itself empty when the list is null or has no entries.
 */
package com.bravomex.question.data.model;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class QuestionAllListModel extends PageResp.PageData {
    public ArrayList<QuestionListModel> list;

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(list);
    }
}
