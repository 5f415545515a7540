/*
 * Drives a question detail screen: it reads the question and answer ids from the launch URI,
 * builds one paged request that delivers the question and its answer pages, and turns a requested
 * answer into a list position. handlerIntent must run before share, because share copies
 * questionId into the request parameters only when the request is first built. When the question
 * loads, it is passed to HistoryBrowseUtils, shown, and the view scrolls to the requested answer.
 * The class also builds share data from a QuestionModel, maps a selected tab type to a position
 * and removes already-selected answers from another list.
 */
package com.bravomex.question.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.question.QuestionDetailContract;
import com.bravomex.question.data.QuestionAnsPageRequest;
import com.bravomex.question.data.QuestionDataLoader;
import com.bravomex.question.data.model.AnswerListModel;
import com.bravomex.question.utils.HistoryBrowseUtils;
import com.bravomex.share.modle.QuestionShareInfo;
import com.bravomex.share.modle.ShareInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class QuestionDetailPresenter extends PagePresenter implements QuestionDetailContract.Presenter {
    public static final String REFINED_TYPE = "refined";
    public static final String NEWS_TYPE = "news";

    private QuestionDetailContract.View view;
    private QuestionDataLoader dataLoader;
    /**
     * Both ids come only from the launch URI.
     */
    private String questionId;
    private String answerId;

    public QuestionDetailPresenter(QuestionDetailContract.View view, Activity context) {
        super(context);
        this.view = view;
        this.dataLoader = new QuestionDataLoader();
    }

    @Override
    public void handlerIntent(Intent intent, Uri url) {
        // With a null URI both ids keep their previous values, which start as null.
        if (url != null) {
            questionId = url.getQueryParameter("questionId");
            answerId = url.getQueryParameter("answerId");
        }
    }

    @Override
    public void share(final Activity context) {
        // pageRequest is inherited; it is built once and then reused, so later calls restart it
        // with the parameters captured the first time.
        if (pageRequest == null) {
            Map param = NetUtils.getCommonParams();
            param.put("questionId", questionId);
            // The first callback receives the question itself and the second receives each page of
            // answers; both ignore results once the activity is finishing.
            pageRequest = new QuestionAnsPageRequest(this, param, new PageRequest.PageCallBack<QuestionModel>() {
                @Override
                public void onSuccess(boolean bFirstPage, QuestionModel model) {
                    if (context != null && !context.isFinishing()) {
                        HistoryBrowseUtils.getInstance().addHistory(model);
                        view.showQuestionInfo(model);
                        view.scrollToAnswer(getAnswerPosition(answerId, model));
                        // the answer to jump to is only used once
                        answerId = null;
                    }
                }

                @Override
                public void onFailure(boolean bFirstPage, int code, String errorInfo) {
                    if (context != null && !context.isFinishing()) {
                        ActToaster.getInstance().actToast(context, errorInfo);
                    }
                }
            }, new PageRequest.PageCallBack<AnswerListModel>() {
                @Override
                public void onSuccess(boolean bFirstPage, AnswerListModel model) {
                    if (context != null && !context.isFinishing()) {
                        view.showAnswerList(model);
                    }
                }

                @Override
                public void onFailure(boolean bFirstPage, int code, String errorInfo) {
                    if (context != null && !context.isFinishing()) {
                        ActToaster.getInstance().actToast(context, errorInfo);
                    }
                }
            });
        }
        // Runs on every call, including the first, once the request exists.
        start();
    }

    /**
     * Returns 0 when answerId is empty, the model is null or the id matches no answer; otherwise
     * it returns the adjusted list position. Example: with 2 refined answers and the id at news
     * index 1, the raw index is 2 + 1 = 3 and getAdjustedPosition returns 3 + 3 = 6.
     */
    public int getAnswerPosition(String answerId, QuestionModel questionModel) {
        int position = 0;
        if (!TextUtils.isEmpty(answerId) && questionModel != null) {
            // The two special values pick the first news answer or the first refined answer; with
            // 2 refined answers they give 2 + 3 = 5 and 0 + 2 = 2.
            if (NEWS_TYPE.equals(answerId)) {
                position = getAdjustedPosition(questionModel.getRefinedSize(), questionModel);
            } else if (REFINED_TYPE.equals(answerId)){
                position =  getAdjustedPosition(0, questionModel);
            } else {
                // Refined answers are searched first, so an id present in both lists resolves to
                // its refined position.
                boolean find = false;
                for (int i = 0; i < questionModel.getRefinedSize(); i++) {
                    if (answerId.equals(questionModel.refinedAnswerList.answerWithUserList.get(i).answerId)) {
                        position = getAdjustedPosition(i, questionModel);
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    for (int i = 0; i < questionModel.getNewsSize(); i++) {
                        if (answerId.equals(questionModel.answerWithUser.answerWithUserList.get(i).answerId)) {
                            position = getAdjustedPosition(questionModel.getRefinedSize() + i, questionModel);
                            break;
                        }
                    }
                }
            }
        }
        return position;
    }

    /**
     * Adds 2 to raw indices inside the refined block and 3 to those after it; with no refined
     * answers every index gets 2. Example: with a refined size of 3, index 1 maps to 3 and index 4
     * maps to 7. A null model returns the index unchanged.
     */
    public int getAdjustedPosition(int position, QuestionModel questionModel) {
        if (questionModel!= null) {
            if (questionModel.getRefinedSize() > 0) {
                if (position < questionModel.getRefinedSize()) {
                    position = position + 2;
                } else {
                    position = position + 3;
                }
            } else {
                position = position + 2;
            }
        }
        return position;
    }

    @Override
    public ShareInfo buildShareInfo(QuestionModel type) {
        QuestionShareInfo shareInfo = null;
        if (type != null) {
            shareInfo = new QuestionShareInfo();
            shareInfo.title = type.title;
            shareInfo.desc = type.detail;
            shareInfo.img = type.shareImageUrl;
            shareInfo.url = type.shareUrl;
            shareInfo.questionId = type.getQuestionId();
            shareInfo.questionModel = type;
        }
        return shareInfo;
    }

    @Override
    public int findPosition(QuestionModel type, int selectedType, int position) {
        // 88 keeps the position, 87 moves it past the refined answers, any other type resets it
        if (selectedType != 88) {
            // type is read only in this branch, so it must be non-null when selectedType is 87.
            if (selectedType == 87) {
                position += type.getRefinedSize();
            } else {
                position = 0;
            }
        }
        return position;
    }

    @Override
    public void mergeAnswers(ArrayList<AnswerModel> selected, ArrayList<AnswerModel> nonSelected) {
        if (!ArrayUtils.isNullOrEmpty(selected) && !ArrayUtils.isNullOrEmpty(nonSelected)) {
            Iterator<AnswerModel> it = nonSelected.iterator();
            while (it.hasNext()) {
                AnswerModel model = it.next();
                if (selected.contains(model)) {
                    it.remove();
                }
            }
        }
    }

}
