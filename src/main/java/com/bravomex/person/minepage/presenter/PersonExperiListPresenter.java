/*
 * Loads a user's experience posts one page at a time. The first page replaces the list on the view
 * and later pages are appended. restoreExperiState supplies the user id from the saved Bundle and
 * must come before attachExperiView. attachExperiView builds the request only once and calls the
 * inherited start() on every attach.
 */
package com.bravomex.person.minepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.mineexperi.resp.MineExperiData;
import com.bravomex.person.mineexperi.resp.MineExperiListResp;
import com.bravomex.person.minepage.PersonExperiListContract;

import java.util.Map;

public class PersonExperiListPresenter extends PagePresenter implements PersonExperiListContract.Presenter {
    private PersonExperiListContract.View experiView;
    /**
     * Set only in restoreExperiState. Otherwise it stays null, and isMe then returns false.
     */
    private String userId;

    public PersonExperiListPresenter(PersonExperiListContract.View experiView, Activity context) {
        super(context);
        this.experiView = experiView;
    }

    @Override
    public void restoreExperiState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    public boolean isMe() {
        return UserManager.getUserId().equals(userId);
    }

    @Override
    public void attachExperiView(Activity context) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("userId", userId);
            // Unlike the answer, question and topic presenters, this call passes no extra string
            // argument such as "index" or "mpage" to the PageRequest constructor.
            pageRequest = new PageRequest(this, "http://qa.api.example/experience/user/list", params, MineExperiListResp.class, new PageRequest.PageCallBack<MineExperiData>() {
                @Override
                public void onSuccess(boolean isFirstPage, MineExperiData data) {
                    // The cast means the Activity must implement IBaseActivity. Results that
                    // arrive after it starts finishing are ignored.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        if (isFirstPage) {
                            experiView.showExperis(data);
                        } else {
                            experiView.appendExperis(data);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errorCode, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        experiView.showExperiError(errorCode, msg);
                    }
                }
            });
        }
        start();
    }
}
