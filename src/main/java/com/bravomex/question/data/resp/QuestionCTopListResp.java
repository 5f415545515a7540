package com.bravomex.question.data.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.question.data.model.QuestionCTopListModel;

//热门话题按分类
public class QuestionCTopListResp extends PageResp<QuestionCTopListModel> {
}
