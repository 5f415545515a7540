/*
 * Response to both creating and editing an answer; data holds the answer id and its author.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.UserModel;

public class AnswerCreateResp extends MGBaseData {

    public AnswerCreateModel data;

    public static class AnswerCreateModel {
        public String answerId;
        public UserModel answerUser;
        public String fresher;
    }
}
