/*
 * Specializes the paged response so that its page payload is a CollectionSuperTopicResult.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.common.net.PageResp;

public class CollectionSuperTopicData extends PageResp<CollectionSuperTopicResult> {
}
