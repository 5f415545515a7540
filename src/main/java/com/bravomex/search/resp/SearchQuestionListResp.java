/*
 * Paged response type whose list items are SearchQuestionModel entries.
 */
package com.bravomex.search.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.search.data.SearchQuestionModel;

public class SearchQuestionListResp extends PageResp<SearchQuestionModel> {
}
