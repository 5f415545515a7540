/*
 * Subclass of AnswerRefinedView with the same three constructors. Its refreshDataUI only delegates
 * to the parent, so it inflates, binds and handles clicks exactly as the parent does.
 */
package com.bravomex.question.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;

public class AnswerNewView extends AnswerRefinedView {

    public AnswerNewView(Context context) {
        this(context, null);
    }

    public AnswerNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshDataUI(int type, int position, int position2, AnswerModel data, QuestionModel question) {
        super.refreshDataUI(type, position, position2, data, question);
    }
}
