/*
 * Page response type whose items are TagSearchHotModel entries, reusing PageResp's paging fields.
 */
package com.bravomex.tag.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.tag.data.TagSearchHotModel;

public class TagSearchHotResp extends PageResp<TagSearchHotModel>
{
}
