/*
 * Share payload that adds a question id and model to the base fields.
 */
package com.bravomex.share.modle;

import com.bravomex.common.data.QuestionModel;

public class QuestionShareInfo extends ShareInfo {
    public String questionId;
    public QuestionModel questionModel;
}
