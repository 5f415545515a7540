/*
 * Fetches the discovery banner-and-tag data and hands it to the view. The GET request and its
 * callback are built on the first loadBanners call and kept, so every later call fires that same
 * request again. Each call registers the returned request id with the view, which therefore also
 * has to implement RequestTracker. Success passes the parsed model to onBannerLoaded; failure
 * calls onBannerError and toasts the message while the activity is still alive.
 */
package com.bravomex.explore.presenter;

import android.app.Activity;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.explore.IExploreBannerView;
import com.bravomex.explore.data.BannerAndTagData;
import com.bravomex.explore.data.BannerAndTagModel;

import java.util.HashMap;

public class ExploreBannerPresenter {
    private IExploreBannerView view;
    private Activity mActivity;
    /**
     * Built lazily by loadBanners and kept, so its params and callback are fixed at the first
     * call.
     */
    private GDRequest request;

    public ExploreBannerPresenter(IExploreBannerView view, Activity activity) {
        this.view = view;
        this.mActivity = activity;
    }

    public void loadBanners() {
        if (request == null) {
            request = new GDRequest<>("http://api.service.example/discover/banner", BannerAndTagData.class);
            HashMap<String, String> params = NetUtils.getCommonParams();
            request.setParams(params);
            request.setMethod("get");
            request.setCallback(CallbackWrapper.getCallback(new Callback() {
                @Override
                public void onSuccess(Object response) {
                    showBanners((BannerAndTagModel) response);
                }

                public void showBanners(BannerAndTagModel bannerAndTagModel) {
                    view.onBannerLoaded(bannerAndTagModel);
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    view.onBannerError();
                    // The view is told about the error first; the toast is skipped for a null or
                    // finishing activity.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        ActToaster.getInstance().actToast(mActivity,error);
                    }
                }
            }));
        }
        int rid = request.request();
        // This cast throws ClassCastException if the view does not also implement RequestTracker.
        RequestTracker aty = (RequestTracker) view;
        aty.addIdToQueue(rid);
    }
}
