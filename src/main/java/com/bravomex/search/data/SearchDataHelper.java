/*
 * Turns search response models into flat lists of CommonWarpData rows, each pairing a payload with
 * a row type constant that decides how the row is shown. The hot and combined converters put a
 * title row before each section's items; the combined one also adds "more" rows carrying a
 * SearchMoreData when a section is not at its end, and empty-state rows carrying a SearchNoData
 * when a section has nothing. The user, answer and question converters map one paged list with no
 * extra rows. Null input, null sections and null list entries are skipped, each method returns a
 * new non-null list that may be empty, and no state is kept between calls.
 */
package com.bravomex.search.data;

import com.ixronex.utils.ApplicationContextGetter;
import com.bravomex.R;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.UserModel;
import com.bravomex.search.holder.SearchTitleHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchDataHelper {
    /**
     * Builds hot question rows first, then hot answer rows. Each section starts with a title row
     * whose payload is an Integer code from SearchTitleHolder, and a section is left out entirely,
     * title included, when its bean or list is null or empty. Null entries are dropped, so a
     * question list of [q1, null, q2] with no answers yields a title row plus two question rows.
     */
    public static List<CommonWarpData> convertSearchHotData(SearchHotModel hotData, String keyWord) {
        List<CommonWarpData> datas = new ArrayList<>();

        //convert question
        if (hotData != null && hotData.hotQuestion != null && !ArrayUtils.isNullOrEmpty(hotData.hotQuestion.list)) {
                datas.add(new CommonWarpData(Integer.valueOf(SearchTitleHolder.TYPE_HOT_QUESTION), CommonWarpData.TYPE_SEARCH_TITLE));
            // The bound i <= size - 1 covers the same indexes as i < size; for an empty list the
            // section is already skipped.
            for (int i = 0; i <= hotData.hotQuestion.list.size() - 1; i++) {
                if (hotData.hotQuestion.list.get(i) != null) {
                    datas.add(new CommonWarpData(hotData.hotQuestion.list.get(i), CommonWarpData.TYPE_SEARCH_HOT_QUESTION));
                }
            }
        }

        //answer
        if (hotData != null && hotData.hotAnswer != null && !ArrayUtils.isNullOrEmpty(hotData.hotAnswer.list)) {
                datas.add(new CommonWarpData(Integer.valueOf(SearchTitleHolder.TYPE_HOT_ANSWER), CommonWarpData.TYPE_SEARCH_TITLE));
            for (int i = 0; i <= hotData.hotAnswer.list.size() - 1; i++) {
                if (hotData.hotAnswer.list.get(i) != null) {
                    datas.add(new CommonWarpData(hotData.hotAnswer.list.get(i), CommonWarpData.TYPE_SEARCH_HOT_ANSWER));
                }
            }
        }

        return datas;
    }

    /**
     * Returns an empty list when combineData is null or every section is empty; otherwise it
     * always emits all three sections in the order users, answers, questions, each opened by a
     * title row whose payload is a string resource. A section with entries yields its items plus
     * one "more" row when end is false; a section without entries yields one empty-state row
     * instead. Example: users with 2 entries and end false, answers null, questions with 1 entry
     * and end true gives title, user, user, more, title, no-data, title, question, so 8 rows.
     */
    public static List<CommonWarpData> convertSearchCombineData(SearchCombineModel combineData, String keyword) {
        List<CommonWarpData> datas = new ArrayList<>();
        // Same three checks as SearchCombineModel.isEmptyData, negated: at least one section must
        // have a non-empty list.
        if ((combineData != null) && ((combineData.userSearchResult != null && !ArrayUtils.isNullOrEmpty(combineData.userSearchResult.list))
             || (combineData.answerSearchResult != null && !ArrayUtils.isNullOrEmpty(combineData.answerSearchResult.list)) ||
                (combineData.questionSearchResult != null && !ArrayUtils.isNullOrEmpty(combineData.questionSearchResult.list)))) {
            datas.add(new CommonWarpData(ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_user),
                    CommonWarpData.TYPE_SEARCH_TITLE));
            // Checked again per section because the outer test only proves one section has
            // entries; this one decides between item rows and an empty-state row.
            if (combineData != null && combineData.userSearchResult != null && !ArrayUtils.isNullOrEmpty(combineData.userSearchResult.list)) {
                int size = combineData.userSearchResult.list.size();
                for (int i = 0; i < size; i++) {
                    UserModel user = combineData.userSearchResult.list.get(i);
                    if (user != null) {
                        // Writes the search keyword into each non-null user model, changing the
                        // object held in the response list.
                        user.keyword = keyword;
                        datas.add(new CommonWarpData(user, CommonWarpData.TYPE_SEARCH_USER_ITEM));
                    }
                }
                // When end is false a "more" row of type MORE_USER is added;
                // SearchCombineMoreHolder chooses which search screen to open from that type and
                // reuses the keyword.
                if (!combineData.userSearchResult.end) {
                    SearchMoreData searchMoreData = new SearchMoreData();
                    searchMoreData.keyword = keyword;
                    searchMoreData.content = ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_more_user);
                    searchMoreData.type = SearchMoreData.MORE_USER;
                    datas.add(new CommonWarpData(searchMoreData, CommonWarpData.TYPE_SEARCH_MORE_ITEM));
                }
            } else {
                // Reached when the user section is null or its list is empty, so every emitted
                // section shows either items or a message.
                SearchNoData searchNoData = new SearchNoData();
                searchNoData.keyword = keyword;
                // The resource string is used as a format pattern with the keyword as its only
                // argument.
                searchNoData.content = String.format(ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_no_user), keyword);
                datas.add(new CommonWarpData(searchNoData, CommonWarpData.TYPE_SEARCH_EMPTY));
            }

            datas.add(new CommonWarpData(ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_answer),
                    CommonWarpData.TYPE_SEARCH_TITLE));
            if (combineData != null && combineData.answerSearchResult != null && !ArrayUtils.isNullOrEmpty(combineData.answerSearchResult.list)) {
                int size = combineData.answerSearchResult.list.size();
                for (int i = 0; i < size; i++) {
                    AnswerModel answer = combineData.answerSearchResult.list.get(i);
                    if (answer != null) {
                        answer.keyword = keyword;
                        // Combined answer rows use the TYPE_SEARCH_HOT_ANSWER row type, the same
                        // type as hot answer rows.
                        datas.add(new CommonWarpData(answer, CommonWarpData.TYPE_SEARCH_HOT_ANSWER));
                    }
                }
                if (!combineData.answerSearchResult.end) {
                    SearchMoreData searchMoreData = new SearchMoreData();
                    searchMoreData.keyword = keyword;
                    // MORE_ANSWER sends a click on this row to the answer search screen.
                    searchMoreData.type = SearchMoreData.MORE_ANSWER;
                    searchMoreData.content = ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_more_answer);
                    datas.add(new CommonWarpData(searchMoreData, CommonWarpData.TYPE_SEARCH_MORE_ITEM));
                }
            } else {
                SearchNoData searchNoData = new SearchNoData();
                searchNoData.keyword = keyword;
                searchNoData.content = String.format(ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_no_answewr), keyword);
                datas.add(new CommonWarpData(searchNoData, CommonWarpData.TYPE_SEARCH_EMPTY));
            }

            datas.add(new CommonWarpData(ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_question),
                    CommonWarpData.TYPE_SEARCH_TITLE));
            if (combineData != null && combineData.questionSearchResult != null && !ArrayUtils.isNullOrEmpty(combineData.questionSearchResult.list)) {
                int size = combineData.questionSearchResult.list.size();
                for (int i = 0; i < size; i++) {
                    QuestionModel question = combineData.questionSearchResult.list.get(i);
                    if (question != null) {
                        question.keyword = keyword;
                        datas.add(new CommonWarpData(question, CommonWarpData.TYPE_SEARCH_QUESTION_ITEM));
                    }
                }
                if (!combineData.questionSearchResult.end) {
                    SearchMoreData searchMoreData = new SearchMoreData();
                    searchMoreData.keyword = keyword;
                    // MORE_QUESTION sends a click on this row to the question search screen.
                    searchMoreData.type = SearchMoreData.MORE_QUESTION;
                    searchMoreData.content = ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_more_question);
                    datas.add(new CommonWarpData(searchMoreData, CommonWarpData.TYPE_SEARCH_MORE_ITEM));
                }
            } else {
                SearchNoData searchNoData = new SearchNoData();
                searchNoData.keyword = keyword;
                // Only the question empty-state row sets isShowMyQuestion, which makes
                // SearchCombineNoHolder show its extra clickable text leading to the ask screen.
                searchNoData.isShowMyQuestion = true;
                searchNoData.content = String.format(ApplicationContextGetter.getInstance().getApplication().getApplicationContext().getResources().getString(R.string.search_no_question), keyword);
                datas.add(new CommonWarpData(searchNoData, CommonWarpData.TYPE_SEARCH_EMPTY));
            }
        }

        return datas;
    }

    /**
     * Maps each non-null user to a TYPE_SEARCH_USER_ITEM row and writes the keyword into it;
     * unlike the combined converter it adds no title, more or empty-state rows, so null input or
     * an empty list gives an empty list.
     */
    public static List<CommonWarpData> convertSearchUserData(SearchUserModel user, String keyword) {
        List<CommonWarpData> datas = new ArrayList<>();
        if (user != null && !ArrayUtils.isNullOrEmpty(user.list)) {
            int size =  user.list.size();
            for (int i = 0; i < size; i++) {
                UserModel userM = user.list.get(i);
                if (userM != null) {
                    userM.keyword = keyword;
                    datas.add(new CommonWarpData(userM, CommonWarpData.TYPE_SEARCH_USER_ITEM));
                }
            }
        }

        return datas;
    }

    /**
     * Maps each non-null answer to a TYPE_SEARCH_MORE_ANSWER row without setting any keyword; null
     * input or an empty list gives an empty list.
     */
    public static List<CommonWarpData> convertSearchAnserData(SearchAnswerModel anser) {
        List<CommonWarpData> datas = new ArrayList<>();
        if (anser != null && !ArrayUtils.isNullOrEmpty(anser.list)) {
            int size =  anser.list.size();
            for (int i = 0; i < size; i++) {
                AnswerModel model = anser.list.get(i);
                if (model != null) {
                    datas.add(new CommonWarpData(model, CommonWarpData.TYPE_SEARCH_MORE_ANSWER));
                }
            }
        }

        return datas;
    }

    /**
     * Maps each non-null question to a TYPE_SEARCH_MORE_QUESTION row without setting any keyword;
     * null input or an empty list gives an empty list.
     */
    public static List<CommonWarpData> convertSearchQuestionData(SearchQuestionModel question) {
        List<CommonWarpData> datas = new ArrayList<>();
        if (question != null && !ArrayUtils.isNullOrEmpty(question.list)) {
            int size =  question.list.size();
            for (int i = 0; i < size; i++) {
                QuestionModel model = question.list.get(i);
                if (model != null) {
                    datas.add(new CommonWarpData(model, CommonWarpData.TYPE_SEARCH_MORE_QUESTION));
                }
            }
        }

        return datas;
    }
}
