/*
 * Plain holder of one user's profile fields, some of which UserDao stores in user_info, with a
 * conversion to the smaller UserModel.
 */
package com.bravomex.common.user;

import com.bravomex.common.data.UserModel;

public class UserInfo {

    // 登陆用户id
    public String uid;

    // 用户头像
    public String headImg;

    public String backgroundImage;

    public String describe;

    // 登陆用户昵称
    public String nickName;

    // 签名sign
    public String sign;

    // 邮箱
    public String email;

    // 手机号
    public String tel;

    // 认证状态
    public int answerAuth;

    // 邀请回答成功状态
    public int inviteStatus;

    // 回答的所有问题
    public int answerCount;

    // 点赞数
    public int upCount;

    public boolean answered;

    public boolean isSelf;

    public String wechatPublic;

    public String brand;

    public String book;

    public String movie;


    /**
     * Copies only the id, avatar, nickname and answerAuth, which becomes stage; no other field is
     * copied.
     */
    public UserModel getSimpUserModel() {
        UserModel model = new UserModel();
        model.userId = uid;
        model.headImage = headImg;
        model.nickName = nickName;
        model.stage = answerAuth;
        return model;
    }
}
