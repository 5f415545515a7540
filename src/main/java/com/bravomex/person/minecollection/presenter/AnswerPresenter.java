/*
 * Loads the user's favorited answers page by page and hands each page to the collection view,
 * replacing the list on a refresh and appending otherwise.
 */
package com.bravomex.person.minecollection.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.minecollection.ICollectionView;
import com.bravomex.person.minecollection.data.CollectionAnswerData;
import com.bravomex.person.minecollection.data.CollectionAnswerResult;

import java.util.HashMap;

public class AnswerPresenter extends BasePresenter {
    public AnswerPresenter(ICollectionView view, Activity act) {
        super(view, act);
    }

    @Override
    public void loadData() {
        // The request is built only on the first call; later calls reuse it, with the same params,
        // and only restart it.
        if (pageRequest == null) {
            HashMap hashMap = NetUtils.getCommonParams();
            // Answers page with the "mpage" key, unlike the question and topic presenters, which
            // use "index".
            pageRequest = new PageRequest(this, "http://qa.service.example/favorites/answer/list"
                    , "get", hashMap, "mpage", CollectionAnswerData.class,
                    new PageRequest.PageCallBack<CollectionAnswerResult>() {
                        @Override
                        public void onSuccess(boolean refresh, CollectionAnswerResult result) {

                            if (refresh) {
                                view.showPageData(result);
                            } else {
                                view.appendPageData(result);
                            }
                        }

                        @Override
                        public void onFailure(boolean refresh, int code, String msg) {
                            // Failure messages are toasted only while the activity exists and is
                            // not finishing, so nothing is shown over a screen that is closing.
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity,msg);
                            }
                        }
                    }, null
            );
        }
        start();
    }
}
