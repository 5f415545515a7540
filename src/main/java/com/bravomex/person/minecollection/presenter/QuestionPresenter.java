/*
 * Loads the favorited questions in pages and hands them to the collection view, where a refresh
 * replaces the list and a later page is appended.
 */
package com.bravomex.person.minecollection.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.minecollection.ICollectionView;
import com.bravomex.person.minecollection.data.CollectionQuestionData;
import com.bravomex.person.minecollection.data.CollectionQuestionResult;

import java.util.HashMap;

public class QuestionPresenter extends BasePresenter {
    public QuestionPresenter(ICollectionView view, Activity act) {
        super(view, act);
    }

    @Override
    public void loadData() {
        // Created on the first call only; later calls reuse the request and its common params and
        // just restart it.
        if (pageRequest == null) {
            HashMap hashMap = NetUtils.getCommonParams();
            // Questions page with the "index" key, as topics do, while answers and the typed
            // favorites list use "mpage".
            pageRequest = new PageRequest(this, "http://qa.service.example/favorites/question/list"
                    , "get", hashMap, "index", CollectionQuestionData.class,
                    new PageRequest.PageCallBack<CollectionQuestionResult>() {
                        @Override
                        public void onSuccess(boolean refresh, CollectionQuestionResult result) {

                            // The refresh flag from the request chooses between replacing the list
                            // and appending to it.
                            if (refresh) {
                                view.showPageData(result);
                            } else {
                                view.appendPageData(result);
                            }
                        }

                        @Override
                        public void onFailure(boolean refresh, int code, String msg) {
                            // Errors are toasted only if the activity exists and is not finishing.
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null
            );
        }
        start();
    }
}
