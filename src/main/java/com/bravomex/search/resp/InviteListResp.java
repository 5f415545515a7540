/*
 * Paged response type whose list items are InviteUserModel entries.
 */
package com.bravomex.search.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.search.data.InviteUserModel;

public class InviteListResp extends PageResp<InviteUserModel> {

}
