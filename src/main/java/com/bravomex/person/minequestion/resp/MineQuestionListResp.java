/*
 * Ties the generic paged response to MineQuestionData.
 */
package com.bravomex.person.minequestion.resp;

import com.bravomex.common.net.PageResp;

public class MineQuestionListResp extends PageResp<MineQuestionData> {
}
