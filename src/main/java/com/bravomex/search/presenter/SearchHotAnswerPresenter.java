/*
 * Loads a paged list of hot answers for an ISearchAnswer view, using only the common network
 * parameters and no keyword. The first call builds the request, stores it in the inherited
 * pageRequest field and sends it. Later calls send the same stored request again, so its endpoint,
 * parameters and callbacks stay as first set. Pages go through the same set and append methods
 * that the keyword answer search uses.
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

import java.util.HashMap;

public class SearchHotAnswerPresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";

    private ISearchAnswer answerView;

    public SearchHotAnswerPresenter(Activity activity, ISearchAnswer view) {
        super(activity);
        this.answerView = view;
    }

    /**
     * Progress is shown on every call, and both onSuccess and onFailure hide it again.
     */
    public void loadHotAnswers() {
        answerView.showProgress();
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this, "http://service.example/search/hotAnswer", "get", params, "mpage", SearchAnswerListResp.class,
                    new PageRequest.PageCallBack<SearchAnswerModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, SearchAnswerModel model) {
                            answerView.hideProgress();
                            // A first page replaces the shown answers and a later page is
                            // appended.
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
                            // The toast needs a live activity; otherwise only the log line
                            // remains.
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
