/*
 * Lets a caller ask the screen to display a newly generated invite code.
 */
package com.bravomex.person.setting.invite;

import com.bravomex.person.setting.invite.data.InviteGenerateModel;

public interface IShowGeneratedCodeView {
    /**
     * 展示生成的邀请码界面
     *
     * @param model 生成的邀请码
     */
    void showGeneratedCode(InviteGenerateModel model);
}
