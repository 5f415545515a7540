/*
 * Presenter and view contract for a question list: the presenter binds to an Activity and restores
 * from a saved Bundle, and the view shows or appends question data or reports an error code and
 * message.
 */
package com.bravomex.person.minepage;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.person.minequestion.resp.MineQuestionData;

public class PersonQuestionListContract {

    public interface Presenter {
        void attachQuestionView(Activity activity);

        void restoreQuestionState(Bundle saveInstanceState);
    }

    public interface View {
        void showQuestions(MineQuestionData questionListData);

        void appendQuestions(MineQuestionData questionListData);

        void showQuestionError(int errorCode, String errorMsg);
    }
}
