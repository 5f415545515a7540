/*
 * Loads the paged list of notices in which the user was mentioned and passes each page to the
 * bound view. On its first call, loadMessages builds one RawPageRequest and stores it in the
 * inherited pageRequest field. Every call then runs start, so later calls reuse that request and
 * its callbacks. The overridden parseResult reads the JSON "data" object into a MineMsgListModel
 * by hand. The callbacks send a refresh page to showMessages and any later page to
 * showMoreMessages, and turn a failure into a toast.
 */
package com.bravomex.person.minemessage.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.person.minemessage.AtMsgListContract;
import com.bravomex.person.minemessage.data.model.MineMsgModel;
import com.bravomex.person.minemessage.data.resp.MineMsgListResp;

import org.json.JSONObject;

/**
 * description：被@数据加载器
 */
public class AtMsgListPresenter extends PagePresenter implements AtMsgListContract.Presenter {

    /**
     * Receives every parsed page; it is set once in the constructor and read only by the request
     * callbacks.
     */
    private AtMsgListContract.View view;

    public AtMsgListPresenter(AtMsgListContract.View view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void loadMessages(final Activity context) {

        // The request is built only once, and its callbacks capture the context given on that
        // first call, so later calls with a different Activity still report against the first one.
        if (pageRequest == null) {
            pageRequest = new RawPageRequest(this, "http://qa.api.example/public/userNotice/v3/listUserAt", NetUtils.getCommonParams(), MineMsgListResp.class, new RawPageRequest.PageCallBack<MineMsgListResp.MineMsgListModel>() {
                @Override
                public void onSuccess(boolean isRefresh, MineMsgListResp.MineMsgListModel data) {

                    // Pages that arrive after the Activity is gone or finishing are dropped, so
                    // the view is never updated on a closing screen.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // A refresh page replaces the whole list, and any other page is appended below
                    // the rows already shown.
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

                    // The error code is ignored; only the server or library message reaches the
                    // user.
                    ActToaster.getInstance().actToast(context, errorMessage);
                }
            }) {
                @Override
                public PageResp parseResult(String responseData, boolean isRefresh) {
                    PageResp data = null;
                    try {
                        // A body that is not valid JSON throws here and goes to the catch block,
                        // which hands parsing to the parent class.
                        JSONObject root = new JSONObject(responseData);
                        if (root != null) {
                            MineMsgListResp resp = new MineMsgListResp();
                            // Once the root parses, a response object is returned even when "data"
                            // is missing, and its data field stays unset in that case.
                            data = resp;

                            JSONObject dataJSON = root.optJSONObject("data");
                            if (dataJSON != null) {
                                MineMsgListResp.MineMsgListModel model = new MineMsgListResp.MineMsgListModel();
                                // The opt getters give defaults for absent keys: an empty string
                                // for mpage, false for end, and a null array passed to
                                // MineMsgModel.parseJson.
                                model.mpage = dataJSON.optString("mpage");
                                model.end = dataJSON.optBoolean("end");
                                model.list = (MineMsgModel.parseJson(dataJSON.optJSONArray("list")));
                                resp.data = model;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including one thrown inside MineMsgModel.parseJson,
                        // discards the partly built response and returns the parent's parse of the
                        // same body instead.
                        data = super.parseResult(responseData, isRefresh);
                    }
                    return data;
                }
            };
        }

        // Runs on every call, including calls that reuse the existing request.
        start();
    }
}
