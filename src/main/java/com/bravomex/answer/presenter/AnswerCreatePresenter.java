/*
 * Drives the answer create/edit screen. It reads an existing answer and its question from the
 * intent extras and a questionId from the URI; a non-null answer model switches every later step
 * into edit mode. loadAnswer refreshes that answer from the server before the form is shown.
 * submitAnswer sends either a create or a modify request. On success it finishes the activity and
 * posts an Intent on the Otto bus carrying a locally built AnswerModel, so listening screens can
 * update without refetching. handlerIntent must run first, because hasAnswer and both requests
 * depend on the fields it sets.
 */
package com.bravomex.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.answer.AnswerCreateContract;
import com.bravomex.answer.data.AnswerDataLoader;
import com.bravomex.answer.data.resp.AnswerCreateResp;
import com.bravomex.answer.data.resp.AnswerDetailResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.ImageModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.question.utils.HistoryBrowseUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerCreatePresenter implements AnswerCreateContract.Presenter {

    private AnswerCreateContract.View view;
    private AnswerDataLoader dataLoader;
    /**
     * Non-null means edit mode. It starts as the intent extra, is replaced by the server detail in
     * loadAnswer, and is rebuilt from scratch after a successful create.
     */
    private AnswerModel answerModel;
    private QuestionModel questionModel;
    /**
     * Set only from the URI query. It is the target of a create request and the "id" extra of the
     * create event, and is not sent when modifying.
     */
    private String questionId;
    public AnswerCreatePresenter(AnswerCreateContract.View view) {
        this.view = view;
        this.dataLoader = new AnswerDataLoader();
    }

    @Override
    public void handlerIntent(Intent intent, Uri uri) {
        // A missing extra yields null here, which leaves the presenter in create mode.
        answerModel = intent.getParcelableExtra("answerData");
        questionModel = intent.getParcelableExtra("questionData");
        if (uri != null) {
            questionId = uri.getQueryParameter("questionId");
        }
    }

    @Override
    public void loadAnswer(final Activity context) {
        // In create mode nothing is fetched and no progress dialog is shown.
        if (hasAnswer()) {
            ((BaseActivity) context).showProgressDialog();
            // The activity must be both a BaseActivity and a RequestTracker, since it is cast to
            // each.
            dataLoader.getAnswerDetail((RequestTracker) context, answerModel.answerId, new HttpCallbackBiz<AnswerDetailResp>() {
                @Override
                public void onSuccessBiz(AnswerDetailResp data) {
                    // Each callback checks this because the response can arrive after the activity
                    // has been closed.
                    if (context != null && !context.isFinishing()) {
                        ((BaseActivity) context).hiddenProgressDialog();
                        // When the response has no data, the answer from the intent is kept and
                        // still passed to refreshUi.
                        if (data.data != null) {
                            answerModel = data.data.answerDetail;
                        }
                        view.refreshUi(answerModel);
                    }
                }

                @Override
                public void onFailureBiz(int code, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((BaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, msg);
                    }
                }
            });
        }
    }

    @Override
    public void submitAnswer(final Activity context,String title, String content, ArrayList<String> image, HashMap<String,String> userAt,String imgBanner,ArrayList<ImageModel> imageList,String purchasechannel, String price ,String qualityFactor,ArrayList<TagModel> tagList) {
        ((BaseActivity)context).showProgressDialog(false);
        // Chooses the request by mode: create is keyed by questionId, modify by the existing
        // answerId.
        if (!hasAnswer()) {
            // userAt, imageList and tagList are not sent in the request; they are only copied into
            // the locally built model below.
            dataLoader.createAnswer((RequestTracker) context, questionId, title, content, image, imgBanner, purchasechannel, price, qualityFactor, new HttpCallbackBiz() {
                @Override
                public void onSuccessBiz(MGBaseData data) {
                    handleCreateResult((AnswerCreateResp)data);
                }

                public void handleCreateResult(AnswerCreateResp data) {
                    if (context != null && !context.isFinishing()) {
                        ((BaseActivity) context).hiddenProgressDialog();
                        if (data != null && data.data != null) {
                            // Records the question in browsing history only after a successful
                            // create.
                            HistoryBrowseUtils.getInstance().addHistory(questionModel);
                            context.finish();

                            // notify that this is the user's first answer
                            if ("true".equals(data.data.fresher)) {
                                // Posted only when the server returns the exact string "true" in
                                // fresher.
                                Intent intentFirstAnswer = new Intent("action_first_answered");
                                OttoEvent.getBus().post(intentFirstAnswer);
                            }

                            // Combines the form values with the ids and user returned by the
                            // server, so listeners receive the full answer without another
                            // request.
                            answerModel = new AnswerModel();
                            answerModel.questionId = questionId;
                            answerModel.answerId = data.data.answerId;
                            answerModel.answerUser = data.data.answerUser;
                            answerModel.title = title;
                            answerModel.content = content;
                            answerModel.userAt = userAt;
                            answerModel.imageList = imageList;
                            // The image is taken from the model's getImgBanner rather than the
                            // imgBanner argument, and its size is fixed at 750 by 750.
                            answerModel.image = answerModel.getImgBanner();
                            answerModel.imgWidth = 750;
                            answerModel.imgHeight = 750;
                            answerModel.purchasechannel = purchasechannel;
                            answerModel.price = price;
                            answerModel.tagList = tagList;

                            // Listeners receive the question id and the new answer model.
                            Intent intent = new Intent("action_answer_create");
                            intent.putExtra("id", questionId);
                            intent.putExtra("data", answerModel);
                            OttoEvent.getBus().post(intent);
                        }
                    }
                }

                @Override
                public void onFailureBiz(int code, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((BaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, msg);
                    }
                }
            });
        } else {
            // The same form fields are sent as for create, but they target answerModel.answerId.
            dataLoader.modifyAnswer((RequestTracker) context, answerModel.answerId, title, content, image, imgBanner, purchasechannel, price, qualityFactor, new HttpCallbackBiz() {
                @Override
                public void onSuccessBiz(MGBaseData data) {
                    handleModifyResult((AnswerCreateResp)data);
                }

                public void handleModifyResult(AnswerCreateResp data) {
                    if (context != null && !context.isFinishing()) {
                        ((BaseActivity) context).hiddenProgressDialog();
                        if (data != null && data.data != null) {
                            context.finish();
                            // Mutates the existing answerModel in place, so getAnswerModel returns
                            // the edited values afterwards.
                            answerModel.title = title;
                            answerModel.content = content;
                            answerModel.userAt = userAt;
                            answerModel.imageList = imageList;
                            // The image and its 750 by 750 size are recomputed only when the
                            // stored image differs from the submitted banner. Otherwise the old
                            // dimensions are kept.
                            if (!answerModel.image.equals(imgBanner)) {
                                answerModel.image = answerModel.getImgBanner();
                                answerModel.imgWidth = 750;
                                answerModel.imgHeight = 750;
                            }
                            answerModel.purchasechannel = purchasechannel;
                            answerModel.price = price;
                            answerModel.tagList = tagList;
                            // Unlike the create event, this event carries only the model and no id
                            // extra.
                            Intent intent = new Intent("action_answer_edit");
                            intent.putExtra("data", answerModel);
                            OttoEvent.getBus().post(intent);
                        }
                    }
                }

                @Override
                public void onFailureBiz(int code, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((BaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, msg);
                    }
                }
            });
        }
    }

    @Override
    public AnswerModel getAnswerModel() {
        return answerModel;
    }

    @Override
    public boolean hasAnswer() {
        // Decides both whether loadAnswer fetches anything and which request submitAnswer sends.
        return answerModel != null;
    }
}
