/*
 * Declares the callbacks between the login view and its presenter.
 */
package com.bravomex.login.login;

public class LoginContract {

    public interface View {

        /**
         * 处理登录结果
         * @param loginResult true:成功 false: 失败
         */
        void onLoginResult(boolean loginResult);

    }

    public interface Presenter {

        void login(String account, String password);
    }
}
