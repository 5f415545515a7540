/*
 * Page payload for a combined search, carrying separate user, answer and question sections, each
 * with its own page marker, end flag and list. isEmptyData reports empty only when all three
 * sections are missing or have no list entries, so one non-empty section is enough for the page to
 * count as having data.
 */
package com.bravomex.search.data;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class SearchCombineModel extends PageResp.PageData {
    private String keyword;
    public int eggSwitch;
    public String eggImage;
    public SearchUser userSearchResult;
    public SearchAnswer answerSearchResult;
    public SearchQuestion questionSearchResult;

    public static class SearchUser {
        public String mpage;
        public boolean end;
        public List<UserModel> list;
    }


    public static class SearchAnswer {
        public String mpage;
        public boolean end;
        public List<AnswerModel> list;
    }

    public static class SearchQuestion {
        public String mpage;
        public boolean end;
        public List<QuestionModel> list;
    }

    @Override
    public boolean isEmptyData() {
        boolean isUserEmpty = (userSearchResult == null) || ArrayUtils.isNullOrEmpty(userSearchResult.list);
        boolean isAnswerEmpty = (answerSearchResult == null) || ArrayUtils.isNullOrEmpty(answerSearchResult.list);
        boolean isQuestionEmpty = (questionSearchResult == null) || ArrayUtils.isNullOrEmpty(questionSearchResult.list);
        // Example: users null, answers with 2 entries and questions an empty list gives false.
        return (isUserEmpty &&  isAnswerEmpty && isQuestionEmpty);
    }
}
