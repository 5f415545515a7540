/*
 * Declares the view and presenter roles for creating a question. The presenter reads the launching
 * intent, opens a tag selector, submits a category id, title, content and tags, and exposes the
 * title, the selected category index, the categories and the question. The view is told when a tag
 * list has loaded for a question.
 */
package com.bravomex.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.question.data.model.QuestionCategoryModel;
import com.bravomex.question.data.resp.QuestionTagListResp;

import java.util.ArrayList;

public class QuestionCreateContract {

    public interface View {

        void onTagListLoaded(QuestionModel question, QuestionTagListResp.QuestionTagListModel tagListModel);

    }

    public interface Presenter {

        void handlerIntent(Intent intent, Uri uri);

        void openTagSelector(Activity activity);

        void submit(Activity activity, String categoryId, String title, String content, ArrayList<TagModel> questionTagList);

        String getTitle();

        int getSelectedCategory();

        ArrayList<QuestionCategoryModel> getCategories();

        QuestionModel getQuestion();

    }
}
