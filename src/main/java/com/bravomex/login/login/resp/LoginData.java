/*
 * Login reply payload used by both the password and third-party logins; getSign supplies the
 * session sign, falling back to secret when sign is empty.
 */
package com.bravomex.login.login.resp;

import android.text.TextUtils;

public class LoginData {

    public String uid;
    public String secret;
    public String sign;
    public String nickName;
    public String headImage;        //头像
    public int answerAuth;          //用户认证
    public String account;
    public String password;
    public boolean isFirst;// true代表是第一次账号登陆，false 代表用登陆过了

    public String getSign() {
        if (!TextUtils.isEmpty(this.sign)) {
            return this.sign;
        } else {
            return this.secret;
        }
    }
}
