/*
 * Response wrapper whose data payload is the invite list and its counts.
 */
package com.bravomex.person.setting.invite.data;

import com.brivazo.gdapi.ResultData;

public class InviteResp extends ResultData<InviteModel> {
}
