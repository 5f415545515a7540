/*
 * Pairs a view that either shows a first page of answers or appends a later one with a presenter
 * that loads pages for a given Activity.
 */
package com.bravomex.person.mineanswer.ui;

import android.app.Activity;

import com.bravomex.person.mineanswer.resp.MineAnswerData;

public class PersonMineAnswerContract {

    public interface View {

        void showAnswers(MineAnswerData data);

        void appendAnswers(MineAnswerData data);

    }

    public interface Presenter {
        void loadData(Activity act);
    }

}
