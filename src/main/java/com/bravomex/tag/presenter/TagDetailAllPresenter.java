/*
 * Requests the tag index page by page and passes the tag list from each successful response to an
 * IAggregateView. The request object is built on the first loadTagDetailAll call and kept in the
 * inherited pageRequest. Later calls call getParams(true) on the same object before request() runs
 * again. Errors are logged under a debug tag and shown as a toast only while the activity is not
 * finishing.
 */
package com.bravomex.tag.presenter;

import android.app.Activity;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.tag.data.TagAggregatetModel;
import com.bravomex.tag.resp.TagAggregateResp;
import com.bravomex.tag.ui.IAggregateView;

import java.util.HashMap;

public class TagDetailAllPresenter extends PagePresenter {

    private IAggregateView aggregateView;

    public TagDetailAllPresenter(Activity activity, IAggregateView iAggregateView) {
        super(activity);
        this.aggregateView = iAggregateView;
    }


    public void loadTagDetailAll(String tagName) {

        // Building happens only once, so the URL, common parameters and callback fixed on the
        // first call stay in use for every later call.
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this, "http://qa.api.example/tag/index",
                    "get", params, "mpage", TagAggregateResp.class, new PageRequest.PageCallBack<TagAggregatetModel>() {
                @Override
                public void onSuccess(boolean isRefresh, TagAggregatetModel data) {
                    // Null data is ignored, and the view keeps whatever it already shows.
                    if (data != null) {
                        aggregateView.showTags(data.tagList);
                    }
                }

                @Override
                public void onFailure(boolean isRefresh, int errCode, String errMsg) {
                    MGDebug.debugWithTag("kai", errCode + "====" + errMsg);
                    // The null and isFinishing checks keep the toast from being raised on an
                    // activity that is gone or closing.
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, errMsg);
                    }
                }
            }, null);
        } else {
            pageRequest.getParams(true);
        }

        pageRequest.request();
    }
}
