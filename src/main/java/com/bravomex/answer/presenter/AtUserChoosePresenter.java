/*
 * Runs the user search for the @-mention picker, sending the keyword through AnswerDataLoader and
 * routing the reply to the view's result, empty or error state.
 */
package com.bravomex.answer.presenter;

import android.app.Activity;

import com.bellano.api.RequestTracker;
import com.bellano.api.UICallback;
import com.bravomex.answer.AtUserChooseContract;
import com.bravomex.answer.data.AnswerDataLoader;
import com.bravomex.answer.data.resp.SearchUserResp;
import com.bravomex.base.utils.ArrayUtils;

public class AtUserChoosePresenter implements AtUserChooseContract.Presenter {

    private AnswerDataLoader dataLoader;
    private AtUserChooseContract.View view;

    public AtUserChoosePresenter(AtUserChooseContract.View view) {
        this.view = view;
        this.dataLoader = new AnswerDataLoader();
    }

    /**
     * The context must also be a RequestTracker, as it is cast to one for the request.
     */
    @Override
    public void searchAtUser(final Activity context, String keyWord) {
        // Uses a plain UICallback, so the raw response object arrives in onSuccess and is cast to
        // SearchUserResp.
        dataLoader.searchAtUser((RequestTracker) context, keyWord, new UICallback() {
            @Override
            public void onSuccess(Object orgData) {
                handleSearchResult((SearchUserResp)orgData);
            }

            public void handleSearchResult(SearchUserResp data) {
                if (context != null && !context.isFinishing()) {
                    // A null response, missing data or an empty user list all show the empty view,
                    // while request failures go to showError. Results arriving after the
                    // activity finishes are dropped.
                    if (data != null && data.data != null && !ArrayUtils.isNullOrEmpty(data.data.users)) {
                        view.showSearchResult(data.data.users);
                    } else {
                        view.showEmptyView();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (context != null && !context.isFinishing()) {
                    // The error code and message are passed unchanged to the view rather than
                    // shown as a toast.
                    view.showError(errCode, msg);
                }
            }
        });
    }

}
