/*
 * Loads the general task list page by page into an ITaskView, the same way as the user's own list
 * but from a different endpoint with TaskData. loadData builds one PageRequest and starts it, and
 * its callback shows the first page, appends later ones and toasts errors.
 */
package com.bravomex.punch.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PageRequest;
import com.bravomex.punch.ITaskView;
import com.bravomex.punch.data.TaskData;
import com.bravomex.punch.data.TaskResult;

import java.util.HashMap;

public class TaskListPresenter extends BasePresenter {

    public TaskListPresenter(ITaskView taskView,Activity context) {
        super(taskView,context);
    }

    @Override
    public void loadData() {
        // Built only on the first call; later calls reuse the stored request and just call
        // start().
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this
                    , "http://qa.example/php/mission/getList"
                    , "get"
                    , params
                    , "mpage"
                    , TaskData.class
                    , new PageRequest.PageCallBack<TaskResult>() {
                @Override
                public void onSuccess(boolean isFirstPage, TaskResult data) {
                    if(isFirstPage){
                        taskView.showData(data);
                    }else{
                        taskView.appendData(data);
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errCode, String errMsg) {
                    // No toast once the activity is null or finishing.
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
