/*
 * Sends the question-and-answer network requests. It reads answer ids, answer lists, answer detail
 * with its first comments and user search results, and it posts images, answers and comments. GET
 * requests carry the NetUtils common params plus their own fields. Answer and comment posts
 * instead put the common params into the URL query and send a single json_body field holding a
 * Gson-serialized bean. Every request id returned by BaseApi goes through addIdToTracker.
 * getAnswerAndComm chains two requests, starting the comment request only after the detail request
 * succeeds.
 */
package com.bravomex.answer.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGSingleInstance;
import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bellano.api.UICallback;
import com.brivazo.base.utils.web.UrlHelper;
import com.bravomex.answer.data.model.AnswerSubmitBean;
import com.bravomex.answer.data.model.CommentAnsSubmitBean;
import com.bravomex.answer.data.resp.AnswerCreateResp;
import com.bravomex.answer.data.resp.AnswerDetailResp;
import com.bravomex.answer.data.resp.AnswerIdsListResp;
import com.bravomex.answer.data.resp.CommAnsCreateResp;
import com.bravomex.answer.data.resp.CommentAnsListResp;
import com.bravomex.answer.data.resp.PicUploadResp;
import com.bravomex.answer.data.resp.SearchUserResp;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.question.data.resp.AnswerListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnswerDataLoader {
    /**
     * Page size for the comments fetched alongside the answer detail in getAnswerAndComm; it is
     * sent as the pageSize parameter, so 3 becomes "3".
     */
    public static final int COMM_ANS_SIZE = 3;

    /**
     * Requests the answer ids tied to answerId; the result is decoded as AnswerIdsListResp and
     * handed to callback.
     */
    public void getAnswerIdsList(RequestTracker requestTracker, final String answerId, final HttpCallbackBiz<AnswerIdsListResp> callback) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("answerId", answerId);
        int id = BaseApi.getInstance().get("http://qa.service.example/answer/allAnswerIds", params, AnswerIdsListResp.class, false, callback);

        addIdToTracker(requestTracker, id);
    }

    /**
     * Loads one page of answers to questionId; index is the page mark and is passed through
     * exactly as given.
     */
    public void getAnswerList(RequestTracker requestTracker, String questionId, String index, final HttpCallbackBiz<AnswerListResp> callback) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("questionId", questionId);
        params.put("index", index);

        int id = BaseApi.getInstance().get("http://qa.service.example/answer/list", params, AnswerListResp.class, false, callback);
        addIdToTracker(requestTracker, id);
    }

    /**
     * Looks up users by keyword for mentions; unlike the other reads it accepts a plain UICallback
     * rather than HttpCallbackBiz.
     */
    public void searchAtUser(RequestTracker requestTracker, String keyword, UICallback<SearchUserResp> callback){
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("keyword", keyword);
        int id = BaseApi.getInstance().get("http://qa.service.example/operate/user/getSimilarNames4App", params, SearchUserResp.class, false, callback);
        addIdToTracker(requestTracker, id);
    }

    public void getAnswerDetail(RequestTracker tracker, String answerId, final HttpCallbackBiz<AnswerDetailResp> callback) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("answerId", answerId);
        int id = BaseApi.getInstance().get("http://qa.service.example/answer/detail", params, AnswerDetailResp.class, false, callback);
        addIdToTracker(tracker, id);
    }

    /**
     * Reports one merged AnswerDetailResp to cb: the detail request runs first, and its success
     * callback starts the comment request. cb may be null, in which case both requests still run
     * but nobody is told the outcome.
     */
    public void getAnswerAndComm(final RequestTracker tracker, final String answerId, final HttpCallbackBiz<AnswerDetailResp> cb) {

        HttpCallbackBiz<AnswerDetailResp> callback = new HttpCallbackBiz<AnswerDetailResp>() {
            @Override
            public void onSuccessBiz(final AnswerDetailResp answerDetailResp) {

                HttpCallbackBiz<CommentAnsListResp> callback = new HttpCallbackBiz<CommentAnsListResp>() {
                    @Override
                    public void onSuccessBiz(CommentAnsListResp commentAnsListResp) {
                        // Comments are attached only when the detail data, the answer inside it
                        // and the comment data are all present; otherwise the detail is passed on
                        // unchanged.
                        if (answerDetailResp.data != null && answerDetailResp.data.answerDetail != null && commentAnsListResp.data != null) {
                            answerDetailResp.data.answerDetail.commentList = commentAnsListResp.data.commentVoList;

                            answerDetailResp.data.answerDetail.placeholderList = commentAnsListResp.data.placeholderList;
                        }
                        if (cb != null) {
                            cb.onSuccessBiz(answerDetailResp);
                        }
                    }

                    // A failed comment fetch is not an error for the caller: the already-loaded
                    // detail is still reported as success, just without comments.
                    @Override
                    public void onFailureBiz(int errCode, String errMsg) {
                        if(cb != null){
                            cb.onSuccessBiz(answerDetailResp);
                        }
                    }
                };

                Map<String, String> params = NetUtils.getCommonParams();
                params.put("answerId", answerId);
                // COMM_ANS_SIZE limits how many comments are requested with the detail.
                params.put("pageSize", String.valueOf(COMM_ANS_SIZE));

                // This id is created inside the detail callback, so it is queued on the tracker
                // only after the detail has succeeded, and after the detail request's own id.
                int id = BaseApi.getInstance().get("http://qa.service.example/comment/answer/listWithAt", params, CommentAnsListResp.class, false, callback);
                addIdToTracker(tracker, id);
            }

            @Override
            public void onFailureBiz(int errCode, String errMsg) {
                // A failed detail request ends the chain: no comment request is made, and the
                // error code and message go to cb unchanged.
                if(cb != null){
                    cb.onFailureBiz(errCode, errMsg);
                }
            }
        };

        getAnswerDetail(tracker, answerId, callback);
    }
    /**
     * 上传图片
     *
     * @param tracker
     * @param bitmap
     * @param callback
     */
    public void uploadPic(RequestTracker tracker, Bitmap bitmap, HttpCallbackBiz<PicUploadResp> callback) {
    // Posts the bitmap under the field name image; unlike the answer and comment posts, no common
    // params are added to this request.
    int id = BaseApi.getInstance()
            .postImage(
                    "http://qa.service.example/image/upload",
                    "image",
                    bitmap,
                    80,
                    PicUploadResp.class,
                    false, callback);
    addIdToTracker(tracker, id);
}

    public void createAnswer(RequestTracker tracker, String questionId, String title, String content
            , ArrayList<String> userIds, String image, String purchaseChannel, String price, String tags, HttpCallbackBiz<AnswerCreateResp> callback) {
        // The common params travel in the URL query because the post body carries only the
        // json_body field.
        String url = UrlHelper.makeUrl(ApplicationContextGetter.getInstance().getApplication(), "http://qa.service.example/answer/v1/addWithUserAt", NetUtils.getCommonParams());
        Map<String, String> params = new HashMap<>();
        AnswerSubmitBean bean = new AnswerSubmitBean();
        // Only questionId is set here; modifyAnswer sets answerId instead, so the two beans differ
        // only in which id they carry.
        bean.questionId = questionId;
        bean.title = title;
        bean.content = content;
        bean.userIds = userIds;
        bean.image = image;
        bean.purchaseChannel = purchaseChannel;
        bean.price = price;
        bean.tags = tags;

        // The whole bean is serialized into one string parameter rather than sent as separate form
        // fields.
        params.put("json_body", MGSingleInstance.getGson().toJson(bean));
        int id = BaseApi.getInstance().post(url, params, AnswerCreateResp.class, false, callback);
        addIdToTracker(tracker, id);
    }

    public void modifyAnswer(RequestTracker tracker, String answerId, String title, String content
            , ArrayList<String> userIds, String image, String purchaseChannel, String price, String tags, HttpCallbackBiz<AnswerCreateResp> callback) {
        String url = UrlHelper.makeUrl(ApplicationContextGetter.getInstance().getApplication(), "http://qa.service.example/answer/editWithUserAt", NetUtils.getCommonParams());
        Map<String, String> params = new HashMap<>();
        AnswerSubmitBean bean = new AnswerSubmitBean();
        // answerId identifies the answer being edited; questionId is left unset.
        bean.answerId = answerId;
        bean.title = title;
        bean.content = content;
        bean.userIds = userIds;
        bean.image = image;
        bean.purchaseChannel = purchaseChannel;
        bean.price = price;
        bean.tags = tags;
        params.put("json_body", MGSingleInstance.getGson().toJson(bean));
        int id = BaseApi.getInstance().post(url, params, AnswerCreateResp.class, false, callback);
        addIdToTracker(tracker, id);
    }

    /**
     * The endpoint depends on two things: type picks the family, and parentId picks between add
     * (empty) and reply (non-empty).
     */
    public void createComment(RequestTracker tracker, String commentObjectId, String type, String parentId, String commentContent, ArrayList<String> atUserIds, HttpCallbackBiz<CommAnsCreateResp> callback) {
        CommentAnsSubmitBean bean = new CommentAnsSubmitBean();

        String url = "";
        // For example, type "3" with a null parentId posts to experience/addWithUserAt, and type
        // "3" with parentId "c1" posts to experience/replyWithUserAt. Any other type, including
        // null, falls through to the answer endpoints.
        if("1".equals(type)){
            url = TextUtils.isEmpty(parentId) ? "http://qa.service.example/comment/topic/add" : "http://qa.service.example/comment/topic/reply";
        }else if("3".equals(type)){//经验
            url = TextUtils.isEmpty(parentId) ? "http://qa.service.example/comment/experience/addWithUserAt" : "http://qa.service.example/comment/experience/replyWithUserAt";
        }else if("4".equals(type)){//榜单点评
            url = TextUtils.isEmpty(parentId) ? "http://qa.service.example/comment/rank/addWithUserAt" : "http://qa.service.example/comment/rank/replyWithUserAt";
        }else{
            url = TextUtils.isEmpty(parentId) ? "http://qa.service.example/comment/answer/addWithUserAt" : "http://qa.service.example/comment/answer/replyWithUserAt";
        }
        bean.commentObjectId = commentObjectId;

        // The common params are appended after the endpoint is chosen, so every branch receives
        // them.
        url = UrlHelper.makeUrl(ApplicationContextGetter.getInstance().getApplication(), url, NetUtils.getCommonParams());
        bean.commentContent = commentContent;//评论内容
        bean.atUserIds = atUserIds;
        bean.parentId = parentId;//回复时传递


        Map<String, String> params = new HashMap<>();
        params.put("json_body", MGSingleInstance.getGson().toJson(bean));
        int id = BaseApi.getInstance().post(url, params, CommAnsCreateResp.class, false, callback);
        addIdToTracker(tracker, id);
    }


    /**
     * A null tracker is accepted; the request has already been sent by then, and only its id goes
     * unrecorded.
     */
    public void addIdToTracker(RequestTracker requestTracker, int id) {
        if (requestTracker != null) {
            requestTracker.addIdToQueue(id);
        }
    }
}
