/*
 * Page response type whose items are TagSearchDataModel entries, reusing PageResp's paging fields.
 */
package com.bravomex.tag.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.tag.data.TagSearchDataModel;

public class TagSearchListResp extends PageResp<TagSearchDataModel>
{
}
