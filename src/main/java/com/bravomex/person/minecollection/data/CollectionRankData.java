/*
 * Specializes the paged response so that its page payload is a CollectionRankResult.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.common.net.PageResp;

public class CollectionRankData extends PageResp<CollectionRankResult> {
}
