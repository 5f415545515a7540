/*
 * Specializes the paged response so that its page payload is a CollectionAnswerResult.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.common.net.PageResp;

public class CollectionAnswerData extends PageResp<CollectionAnswerResult> {
}
