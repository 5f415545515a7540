/*
 * Share payload that adds an answer model to the base share fields.
 */
package com.bravomex.share.modle;

import com.bravomex.common.data.AnswerModel;

public class AnswerShareInfo extends ShareInfo {
    public AnswerModel answerModel;
}
