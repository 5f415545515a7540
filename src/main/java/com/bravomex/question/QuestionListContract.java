/*
 * Declares the view and presenter roles for a question list backed by MineQuestionData: the
 * presenter reads the intent and loads questions, and the view shows or appends results.
 */
package com.bravomex.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.person.minequestion.resp.MineQuestionData;

public class QuestionListContract {

    public interface View {
        void showMineQuestions(MineQuestionData mineQuestionData);

        void appendMineQuestions(MineQuestionData res);
    }

    public interface Presenter {
        void handlerIntent(Intent intent, Uri uri);

        void loadQuestions(Activity activity);
    }

}
