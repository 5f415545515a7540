/*
 * Loads the header data for one tag from the tag detail endpoint and shows it on an
 * ITagDetailView. loadTagDetail adds the tag name to the common parameters and issues a GET
 * through the shared BaseApi. It then registers the returned request id with the activity cast to
 * RequestTracker. Both callbacks hide the progress indicator first. They then either show the
 * detail data or, while the activity is alive, toast the error message.
 */
package com.bravomex.tag.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.tag.data.TagDetailHeadDAtaModel;
import com.bravomex.tag.ui.ITagDetailView;

import java.util.Map;

public class TagDetailPresenter extends PagePresenter {

    private ITagDetailView detailView;
    /**
     * Kept as its own field because it is cast to RequestTracker when each request is tracked.
     */
    private Activity activity;

    public TagDetailPresenter(Activity activity, ITagDetailView iTagDetailView) {
        super(activity);
        this.detailView = iTagDetailView;
        this.activity = activity;
    }


    public void loadTagDetail(String tagName) {
        // Null or empty names return before any request is made, so the view's progress state is
        // left as it was.
        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("tagName", tagName);
        // The get call runs first, and its int id is what gets queued. The cast needs the
        // constructor's Activity to implement RequestTracker; any other activity throws
        // ClassCastException here.
        addIdToTracker((RequestTracker) activity, BaseApi.getInstance().get(
                "http://qa.api.example/tag/detail",
                params,
                TagDetailHeadDAtaModel.class,
                new HttpCallbackBiz() {

                    @Override
                    public void onSuccessBiz(MGBaseData data) {
                        TagDetailHeadDAtaModel dataModel = (TagDetailHeadDAtaModel) data;
                        // Progress is hidden before the null check, so it also goes away when the
                        // response model is null.
                        detailView.hideProgress();
                        if (dataModel != null) {
                            detailView.showTagDetail(dataModel.data);
                        }
                    }

                    @Override
                    public void onFailureBiz(int statusCode, String message) {
                        detailView.hideProgress();
                        if (activity != null && !activity.isFinishing()) {
                            ActToaster.getInstance().actToast(activity, message);
                        }
                    }
                }
        ));
    }

    /**
     * A null activity casts to a null tracker; the request still runs, but its id is not queued.
     */
    private void addIdToTracker(RequestTracker tracker, int requestId) {
        if (tracker != null) {
            tracker.addIdToQueue(requestId);
        }
    }
}
