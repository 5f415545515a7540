/*
 * Loads the favorites list filtered by type "4" in pages and feeds them to the collection view; it
 * shares its endpoint with the type "3" presenter and differs from it only in that filter value
 * and its data classes.
 */
package com.bravomex.person.minecollection.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.minecollection.ICollectionView;
import com.bravomex.person.minecollection.data.CollectionRankData;
import com.bravomex.person.minecollection.data.CollectionRankResult;

import java.util.Map;

public class MineCollectRankPresenter extends BasePresenter {
    public MineCollectRankPresenter(ICollectionView view, Activity act) {
        super(view, act);
    }

    @Override
    public void loadData() {
        // The first call builds the request with the type filter already in its params; every
        // later call skips this block and only restarts the request.
        if (pageRequest == null) {
            Map hashMap = NetUtils.getCommonParams();
            hashMap.put("type", "4");
            pageRequest = new PageRequest(this, "http://qa.service.example/favorites/list"
                    , "get", hashMap, "mpage", CollectionRankData.class, new PageRequest
                    .PageCallBack<CollectionRankResult>() {

                @Override
                public void onSuccess(boolean isRefresh, CollectionRankResult result) {

                    // While the activity is alive, a refresh replaces the shown list and any other
                    // page is appended to it.
                    if (activity != null && !activity.isFinishing()) {
                        if (isRefresh) {
                            view.showPageData(result);
                        } else {
                            view.appendPageData(result);
                        }
                    }

                }

                @Override
                public void onFailure(boolean isRefresh, int code, String msg) {
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, msg);
                    }
                }
            }, null);
        }
        start();
    }
}
