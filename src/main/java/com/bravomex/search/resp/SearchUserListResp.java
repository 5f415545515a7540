/*
 * Paged response type whose list items are SearchUserModel entries.
 */
package com.bravomex.search.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.search.data.SearchUserModel;

public class SearchUserListResp extends PageResp<SearchUserModel>{
}
