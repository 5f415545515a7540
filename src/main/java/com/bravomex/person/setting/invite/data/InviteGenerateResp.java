/*
 * Response wrapper whose data payload is a single generated invite code.
 */
package com.bravomex.person.setting.invite.data;

import com.brivazo.gdapi.ResultData;

public class InviteGenerateResp extends ResultData<InviteGenerateModel> {
}
