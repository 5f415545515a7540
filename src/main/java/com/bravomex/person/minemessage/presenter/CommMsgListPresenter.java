/*
 * Loads the paged list of reply notices for the bound view. It follows the same pattern as the
 * mention loader but calls a different endpoint. The RawPageRequest is created on the first
 * loadMessages call, kept in the inherited pageRequest, and started again on each call. Its
 * parseResult override maps "data" to a MineMsgListModel and falls back to the inherited parser
 * when an exception occurs. A first or refreshed page goes to showMessages and a following page
 * goes to showMoreMessages.
 */
package com.bravomex.person.minemessage.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageResp;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.person.minemessage.CommMsgListContract;
import com.bravomex.person.minemessage.data.model.MineMsgModel;
import com.bravomex.person.minemessage.data.resp.MineMsgListResp;

import org.json.JSONObject;

/**
 * description：跟帖数据加载器
 */
public class CommMsgListPresenter extends PagePresenter implements CommMsgListContract.Presenter {

    /**
     * The screen that shows the pages; it is assigned once at construction.
     */
    private CommMsgListContract.View view;

    public CommMsgListPresenter(CommMsgListContract.View view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void loadMessages(final Activity context) {

        // Only the first call builds the request, so the Activity captured by the callbacks is the
        // one passed on that first call.
        if (pageRequest == null) {
            pageRequest = new RawPageRequest(this, "http://qa.api.example/public/userNotice/v3/listComment", NetUtils.getCommonParams(), MineMsgListResp.class, new RawPageRequest.PageCallBack<MineMsgListResp.MineMsgListModel>() {
                @Override
                public void onSuccess(boolean isRefresh, MineMsgListResp.MineMsgListModel data) {

                    // A null or finishing Activity means the screen is closing, so the result is
                    // ignored.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    // The isRefresh flag decides between replacing the list and appending to it.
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

                    // Only errorMessage is shown; isRefresh and errorCode do not change the
                    // handling.
                    ActToaster.getInstance().actToast(context, errorMessage);
                }
            }) {
                @Override
                public PageResp parseResult(String responseData, boolean isRefresh) {
                    PageResp data = null;
                    try {
                        // Malformed JSON throws here, and the catch block then uses the parent's
                        // parser.
                        JSONObject root = new JSONObject(responseData);
                        if (root != null) {
                            MineMsgListResp resp = new MineMsgListResp();
                            // The response object is kept even when "data" turns out to be absent,
                            // in which case resp.data remains unset.
                            data = resp;

                            JSONObject dataJSON = root.optJSONObject("data");
                            if (dataJSON != null) {
                                MineMsgListResp.MineMsgListModel model = new MineMsgListResp.MineMsgListModel();
                                // A missing "mpage" becomes an empty string and a missing "end"
                                // becomes false, so an incomplete page reads as "not at the end".
                                model.mpage = dataJSON.optString("mpage");
                                model.end = dataJSON.optBoolean("end");
                                model.list = (MineMsgModel.parseJson(dataJSON.optJSONArray("list")));
                                resp.data = model;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This fallback also covers a failure inside MineMsgModel.parseJson; the
                        // parent's result replaces whatever was built so far.
                        data = super.parseResult(responseData, isRefresh);
                    }
                    return data;
                }
            };
        }

        // Called whether or not the request was just created.
        start();

    }
}
