/*
 * One page of the user's answers. isEnd reports the server flag, index serves as the next page
 * mark, and the page counts as empty when the answer list is null or has no items.
 */
package com.bravomex.person.mineanswer.resp;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class MineAnswerData extends PageResp.PageData{

    public String index;

    public boolean isEnd;

    public ArrayList<AnswerModel> answerWithQuestionVos;

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public String getNextPageMark() {
        return index;
    }

    @Override
    public boolean isEmptyData() {
        return ArrayUtils.isNullOrEmpty(answerWithQuestionVos);
    }

}
