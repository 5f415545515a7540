/*
 * Backs the screen for creating or editing a question. handlerIntent sets the mode by whether a
 * question arrived in the intent. openTagSelector loads the checkable tag categories, and submit
 * sends either a create or an edit request. The categoryList field links these steps: submit sends
 * whichever entries are checked in it at that moment. Results reach the user as dialog changes,
 * toasts, finishing the activity and event bus posts.
 */
package com.bravomex.question.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.question.QuestionCreateContract;
import com.bravomex.question.data.QuestionDataLoader;
import com.bravomex.question.data.model.QuestionCategoryModel;
import com.bravomex.question.data.resp.QuestionCreateResp;
import com.bravomex.question.data.resp.QuestionTagListResp;

import java.util.ArrayList;

public class QuestionCreatePresenter implements QuestionCreateContract.Presenter {

    private QuestionDataLoader dataLoader;
    private QuestionCreateContract.View view;
    private QuestionModel question;
    private ArrayList<QuestionCategoryModel> categoryList;

    public QuestionCreatePresenter(QuestionCreateContract.View view) {
        this.view = view;
        this.dataLoader = new QuestionDataLoader();
    }

    @Override
    public void handlerIntent(Intent intent, Uri uri) {
        // A non-null question in the data extra puts submit in edit mode. The category list may
        // come from the catgrList extra and is replaced when tags load.
        question = intent.getParcelableExtra("data");
        categoryList = intent.getParcelableArrayListExtra("catgrList");
    }


    /**
     * Requests the tags of the current question, passing null as its id in create mode; the
     * callbacks hide the progress dialog, which this method does not show.
     */
    @Override
    public void openTagSelector(final Activity context) {
        //回答请求话题下的标签
        dataLoader.initQTagList(((RequestTracker) context),
                question != null? question.getQuestionId() : null, new HttpCallbackBiz() {
                    @Override
                    public void onSuccessBiz(MGBaseData resp) {
                        handleTagListResp((QuestionTagListResp) resp);
                    }

                    void handleTagListResp(QuestionTagListResp resp) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        ((BaseActivity) context).hiddenProgressDialog();
                        // A missing or empty questionTags list leaves categoryList and the view
                        // untouched.
                        if (resp == null || resp.data == null
                            || ArrayUtils.isNullOrEmpty(resp.data.questionTags)) {
                            return;
                        }

                        // From here on, getTitle and getSelectedCategory read checked flags from
                        // the server's list, not from the earlier one.
                        categoryList = resp.data.questionTags;

                        view.onTagListLoaded(question, resp.data);
                    }

                    @Override
                    public void onFailureBiz(int errCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        ((BaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, msg);
                    }
                });
    }


    @Override
    public void submit(final Activity context, final String title,
                       final String describe, final String tagList, final ArrayList<TagModel> tags) {
        ((BaseActivity) context).showProgressDialog(false);
        // The dialog shown just above is hidden by every callback unless the activity is already
        // finishing. getTitle returns the checked category ids joined by dashes, which are sent as
        // tagIds.
        String tagIds = getTitle();

        if (question == null) {
            dataLoader.createQuestion(((RequestTracker) context), title, describe,
                    tagIds, tagList, new HttpCallbackBiz() {
                public void onSuccessBiz(MGBaseData resp) {
                    handleCreateResp((QuestionCreateResp) resp);
                }

                    public void handleCreateResp(QuestionCreateResp resp) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    ((BaseActivity) context).hiddenProgressDialog();

                    // A null response or payload leaves the activity open with no message; only
                    // the dialog is hidden.
                    if (resp == null || resp.data == null)
                        return;

                    context.setResult(Activity.RESULT_OK);
                    context.finish();
                    // resp.data.obj is passed to open the detail of the new question after this
                    // screen finishes.
                    SM2Act.openQuestionDetail(context, resp.data.obj, null);

                    // The server marks a user's first question with the string true. That flag is
                    // stored in preferences and announced before the create event, which is posted
                    // on every successful reply.
                    if ("true".equals(resp.data.fresher)) {
                        PreferenceManager.getInstance()
                                .setString("preference_first_asked", "true");
                        Intent intent = new Intent("action_first_asked");
                        OttoEvent.getBus().post(intent);
                    }
                    Intent intent = new Intent("action_question_create");
                    OttoEvent.getBus().post(intent);
                }

                public void onFailureBiz(int errCode, String msg) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    ((BaseActivity) context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(context, msg);
                }
            });
        } else {
            // Edit mode: question is non-null here, so its id is read without a check.
            dataLoader.modifyQuestion(((RequestTracker) context), question.getQuestionId(), title, describe,
                    tagIds, tagList, new HttpCallbackBiz() {
                 public void onSuccessBiz(MGBaseData resp) {
                     handleCreateResp((QuestionCreateResp) resp);
                 }

                     public void handleCreateResp(QuestionCreateResp resp) {
                     if (context == null || context.isFinishing()) {
                         return;
                     }

                     ((BaseActivity) context).hiddenProgressDialog();

                     if (resp == null || resp.data == null)
                         return;

                     context.setResult(Activity.RESULT_OK);
                     context.finish();

                     // The local question takes the submitted values only after the server
                     // confirms. It is then posted with the edit event, so listeners receive the
                     // new title, detail and tags.
                     question.title = title;
                     question.detail = describe;
                     question.tagList = tags;

                     Intent intent = new Intent("action_question_edit");
                     intent.putExtra("data", question);
                     OttoEvent.getBus().post(intent);

                 }
                     @Override
                     public void onFailureBiz(int errCode, String msg) {
                         if (context == null || context.isFinishing()) {
                             return;
                         }

                         ((BaseActivity) context).hiddenProgressDialog();
                         ActToaster.getInstance().actToast(context, msg);
                     }
            });

        }
    }

    @Override
    public String getTitle() {
        // Joins checked tag ids with a dash and drops the trailing one. With checked ids 3 and 7
        // the builder holds 3-7- and returns 3-7; with nothing checked it returns an empty string.
        StringBuilder builder = new StringBuilder();
        if (!ArrayUtils.isNullOrEmpty(categoryList)) {
            for (QuestionCategoryModel bean : categoryList) {
                if (bean.checked) {
                    builder.append(bean.tagId).append("-");
                }
            }
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public int getSelectedCategory() {
        // Counts checked entries; the result is zero when the list is null or empty.
        int selectCount = 0;
        if (!ArrayUtils.isNullOrEmpty(categoryList)) {
            for (QuestionCategoryModel bean : categoryList) {
                if (bean.checked) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    @Override
    public QuestionModel getQuestion() {
        return question;
    }

    @Override
    public ArrayList<QuestionCategoryModel> getCategories() {
        return categoryList;
    }
}
