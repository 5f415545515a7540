/*
 * Binds the generic page response to MineExperiData for parsing list replies.
 */
package com.bravomex.person.mineexperi.resp;

import com.bravomex.common.net.PageResp;

public class MineExperiListResp extends PageResp<MineExperiData> {
}
