/*
 * One invite code record, both as returned when a code is generated and as an entry in the invite
 * list.
 */
package com.bravomex.person.setting.invite.data;

import com.bravomex.common.data.UserModel;

public class InviteGenerateModel {
    public String vcode;
    public int inviteCodeId;
    public boolean used;
    public boolean expired;
    public UserModel invitedUser;
    public String shareUrl;
}
