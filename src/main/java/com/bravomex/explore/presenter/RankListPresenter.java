/*
 * Loads the paged rank list into RankListAty. A PageRequest with the "mpage" page key and a
 * RankListResp response class is built on the first loadRankList and reused, and each call then
 * hands off to PagePresenter.start(). A result with isNewPaging set replaces the shown list; any
 * other result is appended.
 */
package com.bravomex.explore.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.explore.data.RankListResp;
import com.bravomex.explore.ui.RankListAty;

import java.util.HashMap;

public class RankListPresenter extends PagePresenter {
    private RankListAty view;

    public RankListPresenter(RankListAty view, Activity activity) {
        super(activity);
        this.view = view;
    }

    /**
     * The context is captured by the callbacks built on the first call, so a different activity
     * passed later is ignored; it must implement IBaseActivity because both callbacks cast it to
     * hide the progress dialog.
     */
    public void loadRankList(final Activity context) {
        if (pageRequest == null) {
            HashMap<String, String> params = NetUtils.getCommonParams();
            pageRequest = new PageRequest(this, "http://api.service.example/rank/list",
                    params, "mpage", RankListResp.class, new PageRequest.PageCallBack<RankListResp.RankListModel>() {
                @Override
                public void onSuccess(boolean isNewPaging, RankListResp.RankListModel model) {
                    // Nothing happens for a null or finishing activity; otherwise the dialog is
                    // hidden before the list changes.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();

                        if (isNewPaging) {
                            view.showRankList(model);
                        } else {
                            view.appendRankList(model);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isNewPaging, int errCode, String errMsg) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().actToast(context, errMsg);
                    }
                }
            });
        }

        start();
    }
}
