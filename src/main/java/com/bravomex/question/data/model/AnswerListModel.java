/*
 * One page of answers parsed from the answer list response; the server's index and isEnd fields
 * drive paging through the two overrides.
 */
package com.bravomex.question.data.model;

import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.net.PageResp;

import java.util.ArrayList;

public class AnswerListModel extends PageResp.PageData {

    public String index;
    public boolean isEnd;
    public ArrayList<AnswerModel> answerWithUserList;

    @Override
    public String getNextPageMark() {
        return index;
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }
}
