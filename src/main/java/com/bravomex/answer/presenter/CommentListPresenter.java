/*
 * Works out which object's comments to list from the launching URI. It picks an id and a type code
 * from the first non-empty of answerId, topicId, rankId and experienceId, and an explicit
 * objectId/type pair overrides that choice. loadData then builds a single paging request carrying
 * both values; the first page goes to the view's showData and later pages go to appendData. The
 * stored id and type are exposed through getters, used by openDetail to open an answer, and
 * returned to the caller together with the model's total as the activity result.
 */
package com.bravomex.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravomex.answer.CommentListContract;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.experience.data.CommentExPerienceListResp;
import com.bravomex.experience.data.model.CommentExPerienceListModel;

import java.util.Map;

public class CommentListPresenter extends PagePresenter implements CommentListContract.Presenter {

    private CommentListContract.View view;

    /**
     * Kept as the raw query string. isShowGoAnswer interprets it later.
     */
    private String showGoAnswer;
    private String objectId;
    private String type; // 0:回答, 1:话题, 3:心得, 4:排行榜

    public CommentListPresenter(CommentListContract.View view, Activity context) {
        super(context);
        this.view = view;
    }

    @Override
    public void handlerIntent(Intent data, Uri uri) {
        if (uri != null) {
            showGoAnswer = uri.getQueryParameter("showGoAnswer");
            objectId = uri.getQueryParameter("answerId"); // 可能是answerId，也可能是 rankId experienceId
            // The type is assigned before each lookup, so if every id is empty, objectId ends up
            // empty or null and type is "3". For example, ?topicId=7 gives ("7", "1"), and
            // ?rankId=2&experienceId=4 gives ("2", "4").
            type = "0";
            if (TextUtils.isEmpty(objectId)) {
                objectId = uri.getQueryParameter("topicId");
                type = "1";
            }
            if (TextUtils.isEmpty(objectId)) {
                objectId = uri.getQueryParameter("rankId");
                type = "4";
            }
            if (TextUtils.isEmpty(objectId)) {
                objectId = uri.getQueryParameter("experienceId");
                type = "3";
            }

            // objectId 和 type 同时存在时，以它们为准
            String objectId2 = uri.getQueryParameter("objectId");
            String type2 = uri.getQueryParameter("type");
            // Both values must be non-empty to override. type2 is taken verbatim and is not
            // checked against the codes listed on the type field.
            if (!TextUtils.isEmpty(objectId2) && !TextUtils.isEmpty(type2)) {
                objectId = objectId2;
                type = type2;
            }
        }
    }

    @Override
    public void loadData(final Activity context) {
        // The request is built once, using whatever objectId and type hold at that moment; later
        // loadData calls reuse it.
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("objectId", objectId);
            params.put("type", type);
            pageRequest = new PageRequest(this,
                    "http://api.example/comment/list", params, CommentExPerienceListResp.class,
                    new PageRequest.PageCallBack<CommentExPerienceListModel>() {

                        @Override
                        public void onSuccess(boolean isRefresh, CommentExPerienceListModel data) {
                            // isRefresh decides whether the page replaces the shown list or is
                            // appended to it.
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
        // start() runs on every loadData call, whether or not the request was just built.
        start();
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void openDetail(Activity activity) {
        // Only type "0" opens a screen: the answer detail for objectId, with null passed as the
        // third argument.
        if ("0".equals(type)) {
            SM2Act.openAnswerDetailById(activity, objectId, null);
        } else if ("4".equals(type)) {
        } else if ("3".equals(type)) {
        }
    }

    @Override
    public void setResultData3(Activity context, CommentExPerienceListModel data) {
        if (data != null && !TextUtils.isEmpty(objectId)) {
            Intent it = new Intent();
            // The id is stored under the key "answerId" whatever the type, so a caller reads
            // topic, rank or experience ids under that same key.
            it.putExtra("answerId", objectId);
            it.putExtra("total", data.total);
            context.setResult(Activity.RESULT_OK, it);
        }
    }

    @Override
    public boolean isShowGoAnswer() {
        // Only the exact lowercase string "true" counts. "1", "TRUE" or a missing parameter all
        // give false.
        return showGoAnswer != null && "true".equals(showGoAnswer);
    }

}
