/*
 * Paged response type whose list items are SearchCombineModel entries.
 */
package com.bravomex.search.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.search.data.SearchCombineModel;

public class SearchCombineListResp extends PageResp<SearchCombineModel> {

}
