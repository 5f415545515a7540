/*
 * Drives the feed of one discovery channel through ExploreFeedPageRequest. The first loadChannel
 * builds the request with the channel id and two callbacks: top results go to onTopFeedLoaded and
 * channel-list pages to onAllFeedLoaded. Later calls only swap the channelId in the params and
 * load again. Failures differ by part: a failed top load calls onFeedError, while a failed list
 * page only toasts while the activity is alive.
 */
package com.bravomex.explore.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.explore.IExploreFeedView;
import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.TopFeedModel;

import java.util.Map;

public class ExploreFeedPresenter extends PagePresenter {
    private IExploreFeedView view;
    private Activity mActivity;

    public ExploreFeedPresenter(IExploreFeedView view, BaseFragment fragment, Activity activity) {
        super(activity, fragment);
        this.view = view;
        this.mActivity = activity;
    }

    /**
     * pageRequest is inherited from PagePresenter; it is built once and reused for every channel.
     */
    public void loadChannel(String channelId) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("channelId", channelId);
            pageRequest = new ExploreFeedPageRequest(this, params, new RawPageRequest.PageCallBack<TopFeedModel>() {
                @Override
                public void onSuccess(boolean isRefresh, TopFeedModel object) {
                    view.onTopFeedLoaded(object);
                }

                @Override
                public void onFailure(boolean isRefresh, int errCode, String errMsg) {
                    view.onFeedError();
                }
            }, new RawPageRequest.PageCallBack<AllFeedModel>() {
                @Override
                public void onSuccess(boolean isRefresh, AllFeedModel object) {
                    view.onAllFeedLoaded(object);
                }

                @Override
                public void onFailure(boolean isRefresh, int errCode, String errMsg) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        ActToaster.getInstance().actToast(mActivity, errMsg);
                    }
                }
            });
        } else {
            // Only the map returned by getParams(true) gets the new id; the callbacks stay those
            // built on the first call.
            pageRequest.getParams(true).put("channelId",channelId);
        }
        // start() runs after both branches, so every call triggers a load.
        start();
    }
}
