/*
 * Loads the current user's task list page by page into an ITaskView. loadData builds a PageRequest
 * on first use and starts it, and the request's callback routes the first page to showData, later
 * pages to appendData and errors to a toast.
 */
package com.bravomex.punch.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PageRequest;
import com.bravomex.punch.ITaskView;
import com.bravomex.punch.data.MyTaskData;
import com.bravomex.punch.data.MyTaskResult;

import java.util.HashMap;

public class MyTaskListPresenter extends BasePresenter {

    public MyTaskListPresenter(ITaskView taskView, Activity context) {
        super(taskView, context);
    }

    @Override
    public void loadData() {
        // The request is built only once and kept in pageRequest, so repeated loadData calls reuse
        // it and only call start().
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this
                    , "http://qa.example/php/mission/getListOfUser"
                    , "get"
                    , params
                    , "mpage"
                    , MyTaskData.class
                    , new PageRequest.PageCallBack<MyTaskResult>() {
                @Override
                public void onSuccess(boolean isFirstPage, MyTaskResult data) {
                    if(isFirstPage){
                        taskView.showData(data);
                    }else{
                        taskView.appendData(data);
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errCode, String errMsg) {
                    // Skips the toast when the activity is null or finishing, since the toast is
                    // shown against that activity.
                    if(activity != null && !activity.isFinishing()){
                        ActToaster.getInstance().actToast(activity, errMsg);
                    }
                }
            }
                    , null);
        }
        start();
    }
}
