/*
 * Paged response type for a request whose result is an IndexFeedResult.
 */
package com.bravomex.index.data;

import com.bravomex.common.net.PageResp;
import com.bravomex.index.data.model.IndexFeedResult;

public class IndexFeedData extends PageResp<IndexFeedResult> {
}
