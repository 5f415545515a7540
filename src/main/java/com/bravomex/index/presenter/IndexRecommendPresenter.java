/*
 * Loads pages of recommended users and sends them to one of two views, picked by which constructor
 * was used. The activity-only constructor sets the standalone flag and fills standaloneView; the
 * fragment constructor fills fragmentView and leaves the flag false. loadRecommend creates the
 * PageRequest once, then starts it on every call. Results go to onRecommendLoaded when cached and
 * to onRecommendMoreLoaded otherwise; failures only show a toast.
 */
package com.bravomex.index.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.index.IRecommendView;
import com.bravomex.index.data.IndexRecommendData;
import com.bravomex.index.data.model.IndexRecommendResult;

import java.util.HashMap;

public class IndexRecommendPresenter extends PagePresenter {

    private IRecommendView fragmentView;
    private IRecommendView standaloneView;
    /**
     * Picks which view gets results; the view field not set by the chosen constructor stays null.
     */
    private boolean standalone = false;

    public IndexRecommendPresenter(IRecommendView view, Activity activity) {
        super(activity);
        this.standaloneView = view;
        this.standalone = true;
    }

    public IndexRecommendPresenter(IRecommendView view, BaseFragment fragment, Activity activity) {
        super(activity, fragment);
        this.fragmentView = view;
    }


    public void loadRecommend() {
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            // Uses the plain PageRequest with IndexRecommendData as the result type, unlike the
            // home feed's hand-written parser.
            pageRequest = new PageRequest(this, "http://qa.app.example/feed/recommend/user", "get", params, IndexRecommendData.class,
                    new PageRequest.PageCallBack<IndexRecommendResult>() {

                        @Override
                        public void onSuccess(boolean isFromCache, IndexRecommendResult data) {
                            if (isFromCache) {
                                if (standalone) {
                                    standaloneView.onRecommendLoaded(data);
                                }else{
                                    fragmentView.onRecommendLoaded(data);
                                }
                            }else{
                                if (standalone) {
                                    standaloneView.onRecommendMoreLoaded(data);
                                }else{
                                    fragmentView.onRecommendMoreLoaded(data);
                                }
                            }
                        }

                        @Override
                        public void onFailure(boolean isFromCache, int code, String msg) {
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }
            );
        }
        start();
    }
}
