/*
 * Page response type whose items are TagAggregatetModel entries, reusing PageResp's paging fields.
 */
package com.bravomex.tag.resp;

import com.bravomex.common.net.PageResp;
import com.bravomex.tag.data.TagAggregatetModel;

public class TagAggregateResp extends PageResp<TagAggregatetModel>
{
}
