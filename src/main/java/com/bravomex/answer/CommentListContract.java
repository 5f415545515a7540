package com.bravomex.answer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.experience.data.model.CommentExPerienceListModel;

/**
 * Contract for the comment list of a question or an experience: the presenter pages the comments
 * in, the view shows the first page and appends the rest.
 */
public class CommentListContract {

    public interface Presenter {
        void handlerIntent(Intent data, Uri uri);

        void loadData(Activity context);

        String getObjectId();

        String getType();

        void openDetail(Activity activity);

        void setResultData3(Activity context, CommentExPerienceListModel data);

        boolean isShowGoAnswer();
    }

    public interface View {
        void showData(CommentExPerienceListModel model);

        void appendData(CommentExPerienceListModel model);
    }
}
