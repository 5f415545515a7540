/*
 * Typed paged response whose page payload is a PunchDetailResult.
 */
package com.bravomex.punch.data;

import com.bravomex.common.net.PageResp;

@SuppressWarnings("unused")
public class PunchDetailData extends PageResp<PunchDetailResult> {
}
