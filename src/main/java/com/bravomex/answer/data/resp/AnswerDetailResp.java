/*
 * Response of the answer detail request; getAnswerAndComm fills comments into data.answerDetail.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.AnswerModel;

public class AnswerDetailResp extends MGBaseData {

    public AnswerDetailModel data;

    public static class AnswerDetailModel {
        public AnswerModel answerDetail;
    }
}
