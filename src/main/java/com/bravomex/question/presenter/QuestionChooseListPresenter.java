/*
 * Drives the screen where a user links an experience post to a question. It searches questions by
 * keyword through a paged request, offers browsing history, and on selection calls the link
 * endpoint and then leaves the screen. The experience id read from the launching URI must be set
 * before selectQuestion, because it is sent with the link request and used to reopen the
 * experience detail.
 */
package com.bravomex.question.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.DialogPopUtils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.IntegralPopUtils;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.question.QuestionChooseListContract;
import com.bravomex.question.data.QuestionDataLoader;
import com.bravomex.question.data.resp.QuestionCreateResp;
import com.bravomex.question.ui.ExperiLinkQSuccDialog;
import com.bravomex.question.utils.HistoryBrowseUtils;
import com.bravomex.search.data.SearchQuestionModel;
import com.bravomex.search.resp.SearchQuestionListResp;

import java.util.HashMap;
import java.util.List;

public class QuestionChooseListPresenter extends PagePresenter implements QuestionChooseListContract.Presenter {

    private QuestionChooseListContract.View view;
    private List<QuestionModel> historyList;
    private String experienceId;
    private QuestionDataLoader dataLoader;

    public QuestionChooseListPresenter(QuestionChooseListContract.View view, Activity context) {
        super(context);
        this.view = view;
        this.dataLoader = new QuestionDataLoader();
    }

    @Override
    public void handlerIntent(Intent intent, Uri uri) {
        // experienceId stays null if the query parameter is absent.
        experienceId = uri.getQueryParameter("experienceId");
    }


    @Override
    public void openCreateQuestion(final Activity context, String key) {

        // The search request and its callback are built once, on the first call, so the callback
        // keeps the context from that first call. Later calls only replace the keyword.
        if (pageRequest == null) {
            // 搜索话题列表
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this, "http://api.service.example/search/question",
                    params, SearchQuestionListResp.class, new PageRequest.PageCallBack<SearchQuestionModel>() {
                @Override
                public void onSuccess(boolean isRefresh, SearchQuestionModel obj) {
                    // Results are dropped once the activity is finishing, so the view is not
                    // updated after it closes.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // A refresh replaces the shown results; later pages are appended.
                    if (isRefresh) {
                        view.refreshSearchResult(obj);
                    } else {
                        view.appendSearchResult(obj);
                    }

                }

                @Override
                public void onFailure(boolean isRefresh, int errCode, String msg) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    ActToaster.getInstance().actToast(context, msg);
                }
            });
        }
        // The keyword goes into the params returned for a refresh, before start is called.
        pageRequest.getParams(true).put("keyword", key);
        super.start();
    }

    @Override
    public void selectQuestion(final Activity context, final QuestionModel question) {
        // A null question does nothing. The context must be both an IBaseActivity and a
        // RequestTracker, or the casts throw ClassCastException.
        if (question != null) {
            ((IBaseActivity) context).showProgressDialog();
            dataLoader.experiLink2Question(((RequestTracker) context), question.getQuestionId(), experienceId, new HttpCallbackBiz() {
                @Override
                public void onSuccessBiz(MGBaseData resp) {
                    handleLinkResp((QuestionCreateResp) resp);
                }

                void handleLinkResp(QuestionCreateResp resp) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        // The activity finishes before the experience detail opens. The success
                        // dialog is posted 600 ms later on the handler held by IntegralPopUtils,
                        // and it is built on the activity DialogPopUtils returns, not on this
                        // finishing one.
                        context.finish();
                        SM2Act.openExperienceDetail(context, experienceId);
                        IntegralPopUtils.getInstance().mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 关联话题成功弹框
                                ExperiLinkQSuccDialog dialog = new ExperiLinkQSuccDialog(DialogPopUtils.getInstance().getActivity2());
                                dialog.setQuestionModel(question);
                                DialogPopUtils.getInstance().enqueue(dialog);
                            }
                        }, 600);

                    }
                }

                @Override
                public void onFailureBiz(int errCode, String msg) {
                    // On failure the dialog is hidden and the server message shown, and the user
                    // stays on the list to pick again.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, msg);
                    }
                }

            });
        }
    }

    @Override
    public List<QuestionModel> getQuestions() {
        // History is read on the first call, and the same list is returned after that.
        if (historyList == null) {
            historyList = HistoryBrowseUtils.getInstance().getHistory();
        }
        return historyList;
    }
}
