/*
 * Callbacks for question search results, which replace or append the shown data, plus progress
 * toggles.
 */
package com.bravomex.search;

import com.bravomex.search.data.SearchQuestionModel;

public interface ISearchQuestion {

    void setQuestions(SearchQuestionModel data);

    void appendQuestions(SearchQuestionModel data);

    void showProgress();

    void hideProgress();
}
