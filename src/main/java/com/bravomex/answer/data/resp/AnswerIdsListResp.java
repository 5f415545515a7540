/*
 * Response of the allAnswerIds request, holding a list of answer ids in data.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;

import java.util.ArrayList;

public class AnswerIdsListResp extends MGBaseData {

    public AnswerIdListModel data;

    public static class AnswerIdListModel {
        public ArrayList<String> answerIds;
    }
}
