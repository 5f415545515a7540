/*
 * Holds one page of the user's questions and answers the paging queries from its own fields. The
 * paging code ends on isEnd, treats a null or empty list as empty, and uses index as the mark for
 * the next page.
 */
package com.bravomex.person.minequestion.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class MineQuestionData extends PageResp.PageData{
    public ArrayList<QuestionModel> publicQuestionList;

    public boolean isEnd;
    public String index;

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(publicQuestionList);
    }

    @Override
    public String getNextPageMark() {
        return index;
    }

}
