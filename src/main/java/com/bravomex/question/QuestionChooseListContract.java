/*
 * Declares the view and presenter roles for a screen that picks an existing question: the view
 * refreshes or appends search results, and the presenter reads the launching intent, opens
 * question creation with a title, selects a question and returns the question list.
 */
package com.bravomex.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.common.data.QuestionModel;
import com.bravomex.search.data.SearchQuestionModel;

import java.util.List;

public class QuestionChooseListContract {

    public interface View {
        void refreshSearchResult(SearchQuestionModel searchQuestionModel);
        void appendSearchResult(SearchQuestionModel searchQuestionModel);
    }

    public interface Presenter {
        void handlerIntent(Intent intent, Uri uri);

        void openCreateQuestion(Activity activity, String title);

        void selectQuestion(Activity activity, QuestionModel selectedQuestion);

        List<QuestionModel> getQuestions();
    }
}
