/*
 * Loads paged lists of users who can be invited to answer a question and pushes each page into the
 * IInventView. There are two sources: users recommended for a question id, and users matched by a
 * keyword within that question. Each public method builds a fresh PageRequest from the common
 * network parameters plus its own query fields, stores it in the inherited pageRequest field and
 * sends it at once. Whichever method ran last therefore decides what further paging continues.
 * Failures are logged, and a toast appears only while the activity is still running.
 */
package com.bravomex.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.search.data.InviteUserModel;
import com.bravomex.search.resp.InviteListResp;
import com.bravomex.search.ui.IInventView;

import java.util.Map;

public class InventPresenter extends PagePresenter {

    private static final String KEYWORD_KEY = "keyword";

    private IInventView inventView;

    public InventPresenter(IInventView view, Activity activity) {
        super(activity);
        this.inventView = view;
    }

    /**
     * A null or empty question id does nothing: no progress is shown and the previous pageRequest
     * stays in place.
     */
    public void loadRecommendedUsers(final String id) {
        if (!TextUtils.isEmpty(id)) {
            inventView.showProgress();
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("questionId", id);
            // The "mpage" argument and InviteListResp go straight to PageRequest, and the callback
            // receives the InviteUserModel built from that response.
            pageRequest = new PageRequest(this, "http://service.example/inviteAnswer/recommend/user", "get", params, "mpage", InviteListResp.class,
                    new PageRequest.PageCallBack<InviteUserModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, InviteUserModel model) {
                            inventView.hideProgress();
                            // A null model still hides progress, but it leaves the shown list
                            // untouched.
                            if (model != null) {
                                // A first page replaces the whole list and any later page is
                                // appended, so scrolling further never wipes earlier rows.
                                if (isFirst) {
                                    inventView.replaceData(model.list);
                                } else {
                                    inventView.appendData(model.list);
                                }
                            }
                        }

                        @Override
                        public void onFailure(boolean isFirst, int errorCode, String msg) {
                            inventView.hideProgress();
                            MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                            // The toast is skipped when the activity is null or finishing, so a
                            // late response cannot toast onto a closing screen.
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
            pageRequest.request();
        }
    }

    /**
     * Both keyword and question id must be non-empty. Unlike loadRecommendedUsers, this path never
     * shows or hides progress, and it fills the list through setData and addData instead of
     * replaceData and appendData.
     */
    public void searchInviteUsers(final String keyword, String id) {
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(id)) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put(KEYWORD_KEY, keyword);
            params.put("questionId", id);
            pageRequest = new PageRequest(this, "http://service.example/inviteAnswer/search/user", "get", params, "mpage", InviteListResp.class,
                    new PageRequest.PageCallBack<InviteUserModel>() {
                        @Override
                        public void onSuccess(boolean isFirst, InviteUserModel model) {
                            // As in the recommended list, a null model is ignored and the current
                            // rows remain.
                            if (model != null) {
                                if (isFirst) {
                                    inventView.setData(model.list);
                                } else {
                                    inventView.addData(model.list);
                                }
                            }
                        }

                        @Override
                        public void onFailure(boolean isFirst, int errorCode, String msg) {
                            MGDebug.debugWithTag("jdoe", errorCode + "====" + msg);
                            if (activity != null && !activity.isFinishing()) {
                                ActToaster.getInstance().actToast(activity, msg);
                            }
                        }
                    }, null);
            pageRequest.request();
        }
    }
}
