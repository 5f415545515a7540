/*
 * Paged response type whose list items are SearchAnswerModel entries.
 */
package com.bravomex.search.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.search.data.SearchAnswerModel;

public class SearchAnswerListResp extends PageResp<SearchAnswerModel> {
}
