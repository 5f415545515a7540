/*
 * Loads the home page in two steps: the banner first, then the paged feed once the banner
 * succeeds. loadBanner builds the banner request on its first call and sends it again on each
 * call, queueing each request id on the view. On success the view gets the banner and loadFeed
 * creates an IndexPageRequest once, then starts it through the inherited PagePresenter. A failure
 * on either step ends the refresh, reports the message to the view and shows a toast while the
 * activity is still alive.
 */
package com.bravomex.index.presenter;

import android.app.Activity;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.index.IIndexView;
import com.bravomex.index.data.IndexBannerData;
import com.bravomex.index.data.model.IndexBannerModel;
import com.bravomex.index.data.model.IndexFeedResult;

import java.util.HashMap;

public class IndexPresenter extends PagePresenter {

    /**
     * Must also implement RequestTracker, because loadBanner casts it to that type to queue
     * request ids.
     */
    private IIndexView view;
    private GDRequest bannerRequest;

    public IndexPresenter(IIndexView view, BaseFragment fragment, Activity activity) {
        super(activity, fragment);
        this.view = view;
    }

    public void loadBanner() {
        // Built once; later calls resend the same request with the common params captured the
        // first time.
        if (null == bannerRequest) {
            bannerRequest = new GDRequest("http://qa.app.example/public/homepage/banner", IndexBannerData.class);
            HashMap<String, String> params = NetUtils.getCommonParams();
            bannerRequest.setParams(params);
            bannerRequest.setMethod("get");
            bannerRequest.setCallback(CallbackWrapper.getCallback(new Callback() {
                @Override
                public void onSuccess(Object t) {
                    IndexBannerModel data = (IndexBannerModel) t;
                    onBannerResult(data);
                }

                private void onBannerResult(IndexBannerModel data) {
                    view.onBannerLoaded(data);
                    // the feed is loaded once the banner has arrived
                    loadFeed();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onRefreshFinished();
                    view.onLoadError(msg);
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, msg);
                    }


                }
            }));

        }
        int id = bannerRequest.request();
        ((RequestTracker) view).addIdToQueue(id);

    }

    private void loadFeed() {
        // pageRequest comes from PagePresenter; it is created once here and reused by later calls.
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new IndexPageRequest(this, params, new RawPageRequest.PageCallBack<IndexFeedResult>() {
                @Override
                public void onSuccess(boolean isFromCache, IndexFeedResult data) {
                    view.onRefreshFinished();
                    // Cached results go to onFeedLoaded and network results to onFeedMoreLoaded.
                    if (isFromCache) {
                        view.onFeedLoaded(data);
                    } else {
                        view.onFeedMoreLoaded(data);
                    }
                }

                @Override
                public void onFailure(boolean isFromCache, int code, String msg) {
                    view.onRefreshFinished();
                    view.onLoadError(msg);
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, msg);
                    }
                }
            });
        }
        // Called on every loadFeed, whether or not the request was just created.
        start();
    }
}
