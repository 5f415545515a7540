/*
 * Specializes the paged response so that its page payload is a CollectionQuestionResult.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.common.net.PageResp;

public class CollectionQuestionData extends PageResp<CollectionQuestionResult> {
}
