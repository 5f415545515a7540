/*
 * Runs a paged answer search by keyword and feeds each page to an ISearchAnswer view. The first
 * call builds a PageRequest from the common parameters plus the keyword and keeps it in the
 * inherited pageRequest field. Later calls reuse that same request and only overwrite the keyword
 * in its parameter map before sending again. The endpoint and callbacks are therefore fixed at
 * first use.
 */
package com.bravomex.search.presenter;

import android.app.Activity;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.search.ISearchAnswer;
import com.bravomex.search.data.SearchAnswerModel;
import com.bravomex.search.resp.SearchAnswerListResp;

import java.util.Map;

public class SearchAnswerPresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";

    private ISearchAnswer answerView;

    public SearchAnswerPresenter(Activity activity, ISearchAnswer view) {
        super(activity);
        this.answerView = view;
    }

    /**
     * Progress is shown before anything else. The keyword is not tested for emptiness here, so it
     * is passed on exactly as given.
     */
    public void searchAnswers(String keyword) {
        answerView.showProgress();
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put(KEYWORD_KEY, keyword);
            pageRequest = new PageRequest(this, "http://service.example/search/answer", "get", params, "mpage", SearchAnswerListResp.class,
                    new PageRequest.PageCallBack<SearchAnswerModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, SearchAnswerModel model) {
                            answerView.hideProgress();
                            // isFirst chooses between replacing the shown answers and appending a
                            // further page.
                            if (isFirst) {
                                answerView.setAnswers(model);
                            } else {
                                answerView.appendAnswers(model);
                            }
                        }

                        @Override
                        public void onFailure(boolean isFirst, int errorCode, String msg) {
                            answerView.hideProgress();
                            MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                            // With a null or finishing activity, a failure only logs and hides
                            // progress.
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
        } else {
            // The new keyword replaces the old one under the same key, so the resent request
            // searches for the latest text.
            pageRequest.getParams(true).put(KEYWORD_KEY, keyword);
        }
        pageRequest.request();
    }
}
