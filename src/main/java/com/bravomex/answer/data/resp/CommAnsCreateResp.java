/*
 * Response to posting a comment or reply, with the new comment's id in data.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;

public class CommAnsCreateResp extends MGBaseData {

    public CommAnsCreateModel data;

    public static class CommAnsCreateModel {
        public String commentId;
        public int userStage;
    }
}
