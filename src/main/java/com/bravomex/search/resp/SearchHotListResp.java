/*
 * Paged response type whose list items are SearchHotModel entries.
 */
package com.bravomex.search.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.search.data.SearchHotModel;

public class SearchHotListResp extends PageResp<SearchHotModel>{
}
