/*
 * Reads an answer id and a show-go-answer flag from the launching URI, then builds one paging
 * request that lists the comments for that answer. The first page of results goes to the view's
 * showData and later pages go to appendData; a failure shows a toast only while the activity is
 * still alive. handlerIntent must run before the first loadData, because answerId is copied into
 * the request parameters only when the request is first built. setResultData2 passes the answer id
 * and the model's total back to the caller as the activity result.
 */
package com.bravomex.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravomex.answer.CommentAnsListContract;
import com.bravomex.answer.data.model.CommentAnsListModel;
import com.bravomex.answer.data.resp.CommentAnsListResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;

import java.util.Map;

public class CommentAnsListPresenter extends PagePresenter implements CommentAnsListContract.Presenter {

    private CommentAnsListContract.View view;

    private String answerId;
    private boolean showGoAnswer;

    public CommentAnsListPresenter(CommentAnsListContract.View view, Activity context) {
        super(context);
        this.view = view;
    }

    @Override
    public void handlerIntent(Intent data, Uri uri) {
        if (uri != null) {
            answerId = uri.getQueryParameter("answerId");
            // When the parameter is absent the flag defaults to true; Android's
            // getBooleanQueryParameter reads "false" or "0" (any case) as false and any other
            // present value as true.
            showGoAnswer = uri.getBooleanQueryParameter("showGoAnswer", true);
            // objectId 和 type 同时存在时，以 objectId 为准
            String objectId = uri.getQueryParameter("objectId");
            String type = uri.getQueryParameter("type");
            // Only the presence of type matters here, since its value is neither checked nor
            // stored. For example, ?answerId=5&objectId=9&type=0 gives answerId "9", while
            // ?answerId=5&objectId=9 keeps "5".
            if (!TextUtils.isEmpty(objectId) && !TextUtils.isEmpty(type)) {
                answerId = objectId;
            }
        }
    }

    @Override
    public void loadData(final Activity context) {
        // The request is built only once. Later loadData calls reuse it, so changing answerId
        // afterwards does not change the parameters that are sent.
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("answerId", answerId);
            pageRequest = new PageRequest(this,
                    "http://api.example/comment/answer/listWithAt",
                    params, "index", CommentAnsListResp.class,
                    new PageRequest.PageCallBack<CommentAnsListModel>() {

                        @Override
                        public void onSuccess(boolean isRefresh, CommentAnsListModel data) {
                            // isRefresh decides whether the page replaces the shown list or is
                            // added to its end.
                            if (isRefresh) {
                                view.showData(data);
                            } else {
                                view.appendData(data);
                            }
                        }

                        @Override
                        public void onFailure(boolean isRefresh, int error_no, String msg) {
                            // error_no is ignored. The message is toasted only if the activity
                            // exists and is not finishing.
                            if (context != null && !context.isFinishing()) {
                                ActToaster.getInstance().actToast(context, msg);
                            }
                        }
                    });
        }
        // start() runs on every loadData call, including the first one that also built the
        // request.
        start();
    }

    @Override
    public String getAnswerId() {
        return answerId;
    }

    @Override
    public void setResultData2(Activity context, CommentAnsListModel data) {
        // If data is null or answerId is empty, no result is set, so the activity's result stays
        // whatever it was before.
        if (data != null && !TextUtils.isEmpty(answerId)) {
            Intent it = new Intent();
            it.putExtra("answerId", answerId);
            it.putExtra("total", data.total);
            context.setResult(Activity.RESULT_OK, it);
        }
    }

    @Override
    public boolean isShowGoAnswer() {
        return showGoAnswer;
    }

}
