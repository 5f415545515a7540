/*
 * Loads the paged list of system notices for the bound view. Unlike the other two message loaders,
 * it uses a plain PageRequest with its inherited parsing. It also adds fixed "type" and "pageSize"
 * values to the common parameters. The request is built on the first call and started on each
 * call, and the page callbacks route refresh and load-more results the same way the other two
 * loaders do.
 */
package com.bravomex.person.minemessage.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.minemessage.SysNotifyMsgListContract;
import com.bravomex.person.minemessage.data.resp.MineMsgListResp;

import java.util.HashMap;

/**
 * description：系统通知数据加载器
 */
public class SysNotifyMsgListPresenter extends PagePresenter implements SysNotifyMsgListContract.Presenter {

    private SysNotifyMsgListContract.View view;

    public SysNotifyMsgListPresenter(SysNotifyMsgListContract.View view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void loadMessages(final Activity context) {

        if (pageRequest == null) {
            // The common parameter map is extended with "type" set to "1" and "pageSize" set to
            // "20", and it is used only when the request is first built.
            HashMap<String, String> params = NetUtils.getCommonParams();
            params.put("type", "1");
            params.put("pageSize", "20");
            pageRequest = new PageRequest(this, "http://qa.api.example/public/userNotice/v3/listSystemInfo", params, MineMsgListResp.class, new PageRequest.PageCallBack<MineMsgListResp.MineMsgListModel>() {
                @Override
                public void onSuccess(boolean isRefresh, MineMsgListResp.MineMsgListModel data) {

                    // The view is not touched once the Activity is null or finishing.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // A refresh page replaces the list, and a later page is appended to it.
                    if (isRefresh) {
                        view.showMessages(data);
                    } else {
                        view.showMoreMessages(data);
                    }
                }

                @Override
                public void onFailure(boolean isRefresh, int errorCode, String errorMessage) {

                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // Failures only raise a toast; the error code is not used.
                    ActToaster.getInstance().actToast(context, errorMessage);
                }
            });
        }

        start();

    }
}
