/*
 * Response wrapper carrying a TopFeedModel as its page payload.
 */
package com.bravomex.explore.data;

import com.bravomex.common.net.PageResp;

public class TopFeedData extends PageResp<TopFeedModel> {
}
