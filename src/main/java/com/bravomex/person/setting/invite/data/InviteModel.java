/*
 * Payload of the invite list request: page data plus account age in days, remaining invites and
 * the codes to show.
 */
package com.bravomex.person.setting.invite.data;

import com.bravomex.common.net.PageResp;

import java.util.List;

public class InviteModel extends PageResp.PageData {

    /**
     * 我的注册时间距注册当前的天数*
     */
    public int createDay;

    /**
     * 剩余邀请次数*
     */
    public int leftTimes;

    /**
     * 展示的邀请码列表*
     */
    public List<InviteGenerateModel> userInviteCodeList;
}
