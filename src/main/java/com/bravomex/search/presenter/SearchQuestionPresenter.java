/*
 * Runs a paged question search by keyword and passes the results to an ISearchQuestion view. The
 * first call creates a PageRequest with the common parameters plus the keyword and keeps it in the
 * inherited pageRequest field. Later calls reuse that request, only rewriting its keyword before
 * resending. Endpoint and callbacks therefore stay as they were first built.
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

import java.util.Map;

public class SearchQuestionPresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";

    private ISearchQuestion questionView;

    public SearchQuestionPresenter(Activity activity, ISearchQuestion view) {
        super(activity);
        this.questionView = view;
    }

    /**
     * The keyword is not checked for emptiness, and progress is shown before the request is either
     * built or reused.
     */
    public void searchQuestions(String keyword) {
        questionView.showProgress();
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put(KEYWORD_KEY, keyword);
            pageRequest = new PageRequest(this, "http://service.example/search/question", "get", params, "mpage", SearchQuestionListResp.class,
                    new PageRequest.PageCallBack<SearchQuestionModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, SearchQuestionModel model) {
                            questionView.hideProgress();
                            // A first page sets the whole question list, while later pages are
                            // appended to it.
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
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
        } else {
            // Only the keyword entry in the stored request's parameter map changes here, so a new
            // search replaces the old term under the same key.
            pageRequest.getParams(true).put(KEYWORD_KEY, keyword);
        }
        pageRequest.request();
    }
}
