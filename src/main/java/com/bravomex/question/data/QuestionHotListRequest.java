/*
 * Paged request for the hot question channels. A refresh loads the pinned list into
 * QuestionCTopListResp, and later pages load the plain list into QuestionAllListResp; isRefresh
 * selects both in the two overrides.
 */
package com.bravomex.question.data;

import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.question.data.resp.QuestionAllListResp;
import com.bravomex.question.data.resp.QuestionCTopListResp;

import java.util.Map;

public class QuestionHotListRequest extends PageRequest {

	public QuestionHotListRequest(PagePresenter pagePresenter, Map<String, String> param,
			PageRequest.PageCallBack callBack, PageRequest.PageCallBack cacheBack) {
		// Uses mpage as the page-mark parameter name, where the answer pages use index.
		super(pagePresenter, null, "get", param, "mpage", null,  callBack,cacheBack);
	}

	@Override
	public String getUrl(boolean isRefresh) {
		return isRefresh ? "http://api.service.example/discover/question/listHotChannelTop"
				: "http://api.service.example/discover/question/listHotChannel";
	}

	@Override
	public Class getResultClass(boolean isRefresh) {
		return isRefresh? QuestionCTopListResp.class: QuestionAllListResp.class;
	}
}
