/*
 * Paged response carrying a single QuestionModel for the detail refresh.
 */
package com.bravomex.question.data.resp;

import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.net.PageResp;

public class QuestionDetailResp extends PageResp<QuestionModel> {
}
