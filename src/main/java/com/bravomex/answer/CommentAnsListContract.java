package com.bravomex.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.answer.data.model.CommentAnsListModel;

/**
 * Contract for the comment list of an answer: the presenter pages the comments in, the view shows
 * the first page and appends the rest.
 */
public class CommentAnsListContract {

    public interface Presenter {
        void handlerIntent(Intent data, Uri uri);

        void loadData(Activity context);

        String getAnswerId();

        void setResultData2(Activity context, CommentAnsListModel data);

        boolean isShowGoAnswer();
    }

    public interface View {
        void showData(CommentAnsListModel model);

        void appendData(CommentAnsListModel model);
    }
}
