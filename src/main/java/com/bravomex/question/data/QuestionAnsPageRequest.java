/*
 * Paged request for a question page. A refresh fetches the question detail and parses it into
 * QuestionDetailResp. Every later page fetches the answer list and parses it into AnswerListResp.
 * The isRefresh flag chooses both the endpoint and the result class.
 */
package com.bravomex.question.data;

import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.question.data.resp.AnswerListResp;
import com.bravomex.question.data.resp.QuestionDetailResp;

import java.util.Map;

public class QuestionAnsPageRequest extends PageRequest {

    public QuestionAnsPageRequest(PagePresenter pagePresenter, Map<String, String> params, PageRequest
            .PageCallBack callBack, PageRequest.PageCallBack cacheBack) {
        // The page-mark name index matches the index field that AnswerListModel returns as its
        // next-page mark.
        super(pagePresenter, null, "get", params, "index", null, callBack,
                cacheBack);
    }

    @Override
    public String getUrl(boolean isRefresh) {
        return isRefresh ? "http://api.service.example/question/detail" : "http://api.service.example/answer/list";
    }

    @Override
    public Class getResultClass(boolean isRefresh) {
        return isRefresh? QuestionDetailResp.class: AnswerListResp.class;
    }
}
