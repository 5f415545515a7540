/*
 * Loads a paged list of hot questions for an ISearchQuestion view, sending only the common network
 * parameters and no keyword. On the first call the request is built, kept in the inherited
 * pageRequest field and sent. Every later call resends that stored request with the same endpoint
 * and callbacks. Results use the same setQuestions and appendQuestions path as the keyword
 * question search.
 */
package com.bravomex.search.presenter;

import android.app.Activity;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.search.ISearchQuestion;
import com.bravomex.search.data.SearchQuestionModel;
import com.bravomex.search.resp.SearchQuestionListResp;

import java.util.HashMap;

public class SearchHotQuestionPresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";

    private ISearchQuestion questionView;

    public SearchHotQuestionPresenter(Activity activity, ISearchQuestion view) {
        super(activity);
        this.questionView = view;
    }

    /**
     * Progress shows on each call, and it is hidden in both the success and the failure callback.
     */
    public void loadHotQuestions() {
        questionView.showProgress();
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this, "http://service.example/search/hotQuestion", "get", params, "mpage", SearchQuestionListResp.class,
                    new PageRequest.PageCallBack<SearchQuestionModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, SearchQuestionModel model) {
                            questionView.hideProgress();
                            // isFirst decides between replacing the current questions and adding a
                            // further page below them.
                            if (isFirst) {
                                questionView.setQuestions(model);
                            } else {
                                questionView.appendQuestions(model);
                            }
                        }

                        @Override
                        public void onFailure(boolean isFirst, int errorCode, String msg) {
                            questionView.hideProgress();
                            MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                            // A null or finishing activity gets the log entry and hidden progress
                            // but no toast.
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
        } else {
            pageRequest.getParams(true);
        }
        pageRequest.request();
    }
}
