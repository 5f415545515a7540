/*
 * Callbacks through which a view receives answer search results, either replacing or appending
 * them, and progress state.
 */
package com.bravomex.search;

import com.bravomex.search.data.SearchAnswerModel;

public interface ISearchAnswer {
    void setAnswers(SearchAnswerModel model);

    void appendAnswers(SearchAnswerModel model);

    void showProgress();

    void hideProgress();
}
