/*
 * Response wrapper whose page payload is an AllFeedModel of FavItem entries.
 */
package com.bravomex.explore.data;

import com.bravomex.common.net.PageResp;

public class AllFeedData extends PageResp<AllFeedModel> {
}
