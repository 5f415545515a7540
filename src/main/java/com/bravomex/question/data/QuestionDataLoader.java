/*
 * Sends the question-related network calls through the shared BaseApi instance. Each method starts
 * from the common parameters and adds its own fields. It then sends a GET or POST with the
 * response class to parse into, and registers the returned request id with the caller's tracker.
 * Results reach the caller only through the given callback.
 */
package com.bravomex.question.data;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.question.data.resp.QuestionCTopListResp;
import com.bravomex.question.data.resp.QuestionCreateResp;
import com.bravomex.question.data.resp.QuestionTagListResp;

import java.util.Map;

public class QuestionDataLoader {
    //话题置顶和未置顶
    public void initQCatgrList(RequestTracker tracker, final HttpCallbackBiz<QuestionCTopListResp> callBack) {
        Map<String, String> params = NetUtils.getCommonParams();
        int req = BaseApi.getInstance().get("http://api.service.example/discover/question/listHotChannelTop",
                params, QuestionCTopListResp.class, false, callBack);
        addIdToTracker(tracker,req);
    }

    //回答标签接口
    public void initQTagList(RequestTracker tracker, String questionId, final HttpCallbackBiz<QuestionTagListResp> callBack) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("questionId", questionId);
        int req = BaseApi.getInstance().get("http://api.service.example/questionTag/list",
                params, QuestionTagListResp.class, false, callBack);

        addIdToTracker(tracker,req);
    }

    // 创建话题
    public void createQuestion(RequestTracker tracker, String title,
                               String describe, String tagId, String tagList, final HttpCallbackBiz<QuestionCreateResp> callBack) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("title", title);
        params.put("describe", describe);
        params.put("tagIds", tagId);
        params.put("tags", tagList);

        int req = BaseApi.getInstance().post("http://api.service.example/question/v1/add", params,
                QuestionCreateResp.class, false, callBack);

        addIdToTracker(tracker,req);
    }

    // 编辑话题
    public void modifyQuestion(RequestTracker tracker, String questionId, String title,
                               String describe, String tagId, String tagList, final HttpCallbackBiz<QuestionCreateResp> callBack) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("questionId", questionId);
        params.put("title", title);
        params.put("describe", describe);
        params.put("tagIds", tagId);
        params.put("tags", tagList);

        int req = BaseApi.getInstance().post("http://api.service.example/question/edit", params,
                QuestionCreateResp.class, false, callBack);
        addIdToTracker(tracker,req);
    }

    // 将经验贴关联到已有话题上
    public void experiLink2Question(RequestTracker tracker, String questionId,
                                    String experienceId, final HttpCallbackBiz<QuestionCreateResp> callBack) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("questionId", questionId);
        params.put("experienceId", experienceId);
        int req = BaseApi.getInstance().get("http://api.service.example/experience/linkQuestion",params,
                QuestionCreateResp.class, false, callBack);

        addIdToTracker(tracker,req);
    }

    /**
     * Records the request id on the tracker; a null tracker only skips this step, and the request
     * has already been sent.
     */
    public void addIdToTracker(RequestTracker tracker,int id){
        if(tracker != null){
            tracker.addIdToQueue(id);
        }
    }
}
