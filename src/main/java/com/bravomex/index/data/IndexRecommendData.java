/*
 * Paged response type for a request whose result is an IndexRecommendResult.
 */
package com.bravomex.index.data;

import com.bravomex.common.net.PageResp;
import com.bravomex.index.data.model.IndexRecommendResult;

public class IndexRecommendData extends PageResp<IndexRecommendResult> {
}
