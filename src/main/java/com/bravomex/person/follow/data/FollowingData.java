/*
 * Typed page response whose page payload is a FollowingDataModel.
 */
package com.bravomex.person.follow.data;

import com.bravomex.common.net.PageResp;

public class FollowingData extends PageResp<FollowingDataModel> {
}
