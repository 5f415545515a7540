/*
 * Specializes the paged response so that its page payload is a CollectionExperiResult.
 */
package com.bravomex.person.minecollection.data;

import com.bravomex.common.net.PageResp;

public class CollectionExperiData extends PageResp<CollectionExperiResult> {
}
