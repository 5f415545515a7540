/*
 * Loads paged experience lists for the activity and routes each page to the contract view. The
 * first loadData builds a PageRequest holding the common parameters, the response class and a
 * callback. Each call then runs start(). Each response first hides the activity's progress dialog.
 * A refresh replaces the list, a later page is appended, and a failure shows its message as a
 * toast.
 */
package com.bravomex.person.mineexperi.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.person.mineexperi.MineExperiContract;
import com.bravomex.person.mineexperi.resp.MineExperiData;
import com.bravomex.person.mineexperi.resp.MineExperiListResp;

import java.util.HashMap;

public class MineExperiPresenter extends PagePresenter implements MineExperiContract.Presenter {

    private MineExperiContract.View view;
    public MineExperiPresenter(MineExperiContract.View view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void loadData(final Activity context) {
        // The request is built only once. Later calls, such as the reload after a new experience
        // is created, reuse it and the context captured on the first call.
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this,
                    "http://qa.app.example/experience/user/list", params, MineExperiListResp.class, new PageRequest.PageCallBack<MineExperiData>() {
                @Override
                public void onSuccess(boolean isRefresh, MineExperiData respData) {
                    // Does nothing if the screen has gone or is closing, so no dialog or adapter
                    // is touched on a dead activity.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    ((IBaseActivity)context).hiddenProgressDialog();
                    // A refresh replaces what is shown, for example after a pull-down or the first
                    // load. Otherwise the page is appended below the existing rows.
                    if (isRefresh) {
                        view.showData(respData);
                    } else {
                        view.appendData(respData);
                    }
                }

                @Override
                public void onFailure(boolean isRefresh, int errorCode, String msg) {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    ((IBaseActivity)context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(activity, msg);
                }
            });
        }
        start();
    }
}
