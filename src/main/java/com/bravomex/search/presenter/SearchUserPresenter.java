/*
 * Runs a paged user search by keyword and feeds the results to an ISearchUser view. The first
 * non-empty keyword builds a PageRequest from the common parameters plus the keyword and stores it
 * in the inherited pageRequest field. Every later call reuses that request and only replaces the
 * keyword before resending. Unlike the answer and question searches, an empty keyword is rejected
 * before anything else happens.
 */
package com.bravomex.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.search.ISearchUser;
import com.bravomex.search.data.SearchUserModel;
import com.bravomex.search.resp.SearchUserListResp;

import java.util.Map;

public class SearchUserPresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";

    private ISearchUser userView;

    public SearchUserPresenter(Activity activity, ISearchUser view) {
        super(activity);
        this.userView = view;
    }

    public void searchUsers(String keyword) {
        // An empty or null keyword sends no request and shows no progress.
        if (!TextUtils.isEmpty(keyword)) {
            userView.showProgress();
            // The request and its callbacks are built once; afterwards the same object serves
            // every keyword.
            if (pageRequest == null) {
                Map<String, String> params = NetUtils.getCommonParams();
                params.put(KEYWORD_KEY, keyword);
                pageRequest = new PageRequest(this, "http://service.example/search/user", "get", params, "mpage", SearchUserListResp.class,
                        new PageRequest.PageCallBack<SearchUserModel>() {
                            @Override
                            public void onSuccess(boolean isFirst, SearchUserModel model) {
                                userView.hideProgress();
                                if (isFirst) {
                                    // A first page sets the users and later pages are appended to
                                    // them.
                                    userView.setUsers(model);
                                } else {
                                    userView.appendUsers(model);
                                }
                            }

                            @Override
                            public void onFailure(boolean isFirst, int errorCode, String msg) {
                                userView.hideProgress();
                                MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                                // The toast is shown only while the activity exists and is not
                                // finishing; otherwise the error is only logged.
                                if (activity != null && !activity.isFinishing()) {
                                    ActToaster.getInstance().actToast(activity, msg);
                                }
                            }
                        }, null);
            } else {
                // Reuse overwrites the stored keyword, so the next request() searches for the new
                // text with the same endpoint.
                pageRequest.getParams(true).put(KEYWORD_KEY, keyword);
            }
            pageRequest.request();
        }
    }
}
