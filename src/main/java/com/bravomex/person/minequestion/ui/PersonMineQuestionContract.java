/*
 * Defines the two sides of the my-questions screen. The presenter loads data, and the view either
 * replaces its list with a first page or appends a later one.
 */
package com.bravomex.person.minequestion.ui;

import android.app.Activity;

import com.bravomex.person.minequestion.resp.MineQuestionData;

public class PersonMineQuestionContract {
    public interface Presenter {
        void loadData(Activity context);
    }

    public interface View {
        void showQuestions(MineQuestionData data);
        void appendQuestions(MineQuestionData data);
    }
}
