/*
 * Loads the favorited topics in pages for the collection view, using the same lazily built paged
 * request and replace-or-append flow as the other collection presenters.
 */
package com.bravomex.person.minecollection.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.minecollection.ICollectionView;
import com.bravomex.person.minecollection.data.CollectionSuperTopicData;
import com.bravomex.person.minecollection.data.CollectionSuperTopicResult;

import java.util.HashMap;

public class SuperTopicPresenter extends BasePresenter {
    public SuperTopicPresenter(ICollectionView view, Activity act) {
        super(view, act);
    }

    @Override
    public void loadData() {
        // The request and its params are fixed on the first call; afterwards this method only
        // restarts it.
        if (pageRequest == null) {
            HashMap hashMap= NetUtils.getCommonParams();
            // Like the question list, topics page with the "index" key.
            pageRequest = new PageRequest(this, "http://qa.service.example/favorites/topic/list"
                    , "get", hashMap, "index", CollectionSuperTopicData.class,
                    new PageRequest.PageCallBack<CollectionSuperTopicResult>() {
                        @Override
                        public void onSuccess(boolean refresh, CollectionSuperTopicResult result) {

                            // A refresh replaces the displayed topics; any other page is added
                            // after the topics already shown.
                            if (refresh) {
                                view.showPageData(result);
                            } else {
                                view.appendPageData(result);
                            }

                        }
                        @Override
                        public void onFailure(boolean refresh, int code, String msg) {
                            // A failed page is reported as a toast, which is skipped when the
                            // activity is gone or finishing.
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
