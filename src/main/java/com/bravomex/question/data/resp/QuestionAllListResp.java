package com.bravomex.question.data.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.question.data.model.QuestionAllListModel;

//热门话题
public class QuestionAllListResp extends PageResp<QuestionAllListModel> {
}
