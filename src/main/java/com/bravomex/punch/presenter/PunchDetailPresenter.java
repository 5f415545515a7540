/*
 * Drives the mission detail screen through an IPunchDetailView. loadDetail pages the mission's
 * entries with a PageRequest, sending the first page to showData and later ones to appendData.
 * clockIn posts a one-off clock-in request and, on success, asks the view to open the task page.
 * Both report failures as a toast on the activity while it is still alive.
 */
package com.bravomex.punch.presenter;

import android.app.Activity;

import com.bellano.api.RequestTracker;
import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.punch.IPunchDetailView;
import com.bravomex.punch.data.PunchData;
import com.bravomex.punch.data.PunchDetailData;
import com.bravomex.punch.data.PunchDetailResult;

import java.util.Map;

public class PunchDetailPresenter extends PagePresenter {

    private IPunchDetailView detailView;

    public PunchDetailPresenter(IPunchDetailView iPunchDetailView, Activity activity) {
        super(activity);
        this.detailView = iPunchDetailView;
    }

    public void loadDetail(String missionId) {
        // Built once: later calls reuse the stored request, including the missionId from the first
        // call, and only call start().
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("missionId",missionId);
            pageRequest = new PageRequest(this
                    , "http://qa.example/php/mission/getInfo"
                    , "get"
                    , params
                    , "mpage"
                    , PunchDetailData.class
                    , new PageRequest.PageCallBack<PunchDetailResult>() {
                @Override
                public void onSuccess(boolean isFirstPage, PunchDetailResult data) {
                    if (isFirstPage) {
                        detailView.showData(data);
                    } else {
                        detailView.appendData(data);
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errCode, String errMsg) {
                    if (activity != null && !activity.isFinishing()) {
                        ActToaster.getInstance().actToast(activity, errMsg);
                    }
                }
            }
                    , null);
        }
        start();
    }

    public void clockIn(String missionId) {
        // Unlike loadDetail, this request is not paged or cached; each call sends a new post
        // request.
        GDRequest<PunchData> request = new GDRequest<>("http://qa.example/php/mission/clock", PunchData.class);
        request.setParams(NetUtils.getCommonParams());
        request.setMethod("post");
        request.setParam("missionId",missionId);
        request.setCallback(CallbackWrapper.getCallback(new Callback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to PunchData.PunchResult, but handlePunchResult ignores its
                // contents and only opens the task page.
                handlePunchResult((PunchData.PunchResult) result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Toasts only while the activity is alive.
                if (activity != null && !activity.isFinishing()) {
                    ActToaster.getInstance().actToast(activity, errMsg);
                }
            }

            public void handlePunchResult(PunchData.PunchResult result) {
                detailView.openTaskPage();
            }
        }));
        // request() returns an id that goes to the view's tracking queue; detailView must also
        // implement RequestTracker or the cast throws ClassCastException.
        int id = request.request();
        RequestTracker tracker = (RequestTracker) detailView;
        tracker.addIdToQueue(id);
    }
}
