/*
 * Deprecated third-party login payload; LoginData carries these same fields plus more.
 */
package com.bravomex.login.login.resp;

@Deprecated
public class ThirdLoginData {
    public String uid;

    public String secret;

    public String nickName;

    public String headImage;        //头像

    public boolean isFirst;// true代表是第一次账号登陆，false 代表用登陆过了
}
