/*
 * Declares the view and presenter roles for a question detail screen. The view shows question
 * info, refreshes one answer row given its view, position and refined-answer count, shows an
 * answer list and scrolls to an answer id. The presenter reads the intent, merges refined and
 * ordinary answers, builds share info and shares, and finds an answer's position.
 */
package com.bravomex.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.question.data.model.AnswerListModel;
import com.bravomex.share.modle.ShareInfo;

import java.util.ArrayList;

public class QuestionDetailContract {
    public interface View {
        void showQuestionInfo(QuestionModel questionModel);

        void refreshAnswer(android.view.View view, int position, AnswerModel dataModel, QuestionModel question, int refinedAnswerSize);

        void showAnswerList(AnswerListModel answerListModel);

        void scrollToAnswer(int answerId);
    }

    public interface Presenter {
        void handlerIntent(Intent intent, Uri uri);

        void mergeAnswers(ArrayList<AnswerModel> refined, ArrayList<AnswerModel> ordinary);

        ShareInfo buildShareInfo(QuestionModel question);

        void share(Activity activity);

        int findPosition(QuestionModel question, int answerId, int position);
    }
}
