/*
 * Loads a paged list of entities of one type into TypeEntityListFragment. parseArguments reads the
 * type from a Bundle, and loadTypeEntityList builds a PageRequest with that type once and then
 * starts loading through PagePresenter. A result with isNewPaging set goes to onListLoaded, and
 * any other result goes to onMoreLoaded.
 */
package com.bravomex.explore.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.explore.data.TypeEntityListResp;
import com.bravomex.explore.fragment.TypeEntityListFragment;

import java.util.Map;

public class TypeEntityListPresenter extends PagePresenter {
    /**
     * Set by parseArguments and read only when the request is first built.
     */
    private String entityType;
    private TypeEntityListFragment fragment2;

    public TypeEntityListPresenter(TypeEntityListFragment view, Activity activity) {
        super(activity);
        this.fragment2 = view;
    }

    /**
     * Must run before the first loadTypeEntityList; a null bundle leaves entityType unchanged.
     */
    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            entityType = bundle.getString("type");
        }
    }

    public void loadTypeEntityList(final Activity context) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            // The type is fixed into params here, so changing entityType after the request exists
            // has no effect; if parseArguments found nothing, entityType is put as it stands,
            // possibly null.
            params.put("type", entityType);
            pageRequest = new PageRequest(this, "http://api.service.example/recommend/channel/list",
                    params, "mpage", TypeEntityListResp.class, new PageRequest.PageCallBack<TypeEntityListResp.TypeEntityListModel>() {
                @Override
                public void onSuccess(boolean isNewPaging, TypeEntityListResp.TypeEntityListModel model) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        if (isNewPaging) {
                            fragment2.onListLoaded(model);
                        } else {
                            fragment2.onMoreLoaded(model);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isNewPaging, int errCode, String errMsg) {
                    // On failure the dialog is hidden and the message toasted, again only while
                    // the activity is alive; the fragment itself is not told.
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
