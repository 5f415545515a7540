/*
 * Presenter and view contract for an answer list: the presenter binds to an Activity and restores
 * from a saved Bundle, and the view shows or appends answer data or reports an error code and
 * message.
 */
package com.bravomex.person.minepage;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.person.mineanswer.resp.MineAnswerData;

public class PersonAnswerListContract {

    public interface Presenter {
        void attachAnswerView(Activity activity);

        void restoreAnswerState(Bundle saveInstanceState);
    }

    public interface View {
        void showAnswers(MineAnswerData answerListModel);

        void appendAnswers(MineAnswerData answerListModel);

        void showAnswerError(int errorCode, String errorMsg);
    }

}
