package com.bravomex.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ScrollView;

import com.bravomex.answer.ui.AnswerDetailFragment;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.share.modle.ShareInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Contract for paging through a question's answers: the presenter holds the answer list and the
 * current position and loads answers, the view builds the pages and shows each answer or its error.
 */
public class AnswerDetailContract {

    public interface Presenter {
        void handlerIntent(Intent intent, Uri uri);

        void loadAnswerAndComments(Activity context, AnswerDetailFragment fragment, String id);

        void loadMoreAnswers(Activity context, PullToRefreshBase<ScrollView> pullToRefresh);

        void returnResult(Activity activity);

        AnswerModel getCurrentAnswer(boolean isNeedLoadData);

        AnswerModel getAnswerAt(int position);

        void setCurrentPosition(int position);

        int getCurrentPosition();

        int getAnsCount();

        QuestionModel getQuestionModel();

        boolean isLastAnswer(int total);

        boolean shouldLoadAnswerIds();

        ShareInfo getShareInfo(Activity activity, AnswerModel model);
    }

    public interface View {
        /**
         * The answer ids are known: build the pages.
         */
        void initPager();

        void onLoadError(int type, String msg);

        void bindFragmentAnswer(AnswerDetailFragment fragment, AnswerModel model);

        void showFragmentState(AnswerDetailFragment fragment, boolean isGoneBefore);

        void onQuestionAdded(PullToRefreshBase<ScrollView> refreshView, QuestionModel questionModel);
    }
}
