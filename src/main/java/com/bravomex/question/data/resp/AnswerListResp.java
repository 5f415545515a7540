package com.bravomex.question.data.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.question.data.model.AnswerListModel;

//相关答案回复
public class AnswerListResp extends PageResp<AnswerListModel> {
}
