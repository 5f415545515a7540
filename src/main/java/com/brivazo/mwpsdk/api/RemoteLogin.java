/*
 * Process-wide holders for two login hooks: an IRemoteLogin that is told of login success, cancel,
 * failure and logout, and an IRemoteLoginListener that reports whether a user is logged in and can
 * refresh the sign. Both fields are static volatile, so a value set on one thread is seen on the
 * next get from any other; each stays null until set.
 */
package com.brivazo.mwpsdk.api;

/**
 * Holds who handles login events of calls that need a session, and who can refresh the session.
 */
public final class RemoteLogin {
    private static volatile IRemoteLogin sRemoteLogin;
    private static volatile IRemoteLoginListener sListener;

    private RemoteLogin() {
    }

    public static IRemoteLogin get() {
        return sRemoteLogin;
    }

    public static void setRemoteLogin(IRemoteLogin remoteLogin) {
        sRemoteLogin = remoteLogin;
    }

    public static IRemoteLoginListener getRemoteLoginListener() {
        return sListener;
    }

    public static void setRemoteLoginListener(IRemoteLoginListener listener) {
        sListener = listener;
    }

    /**
     * Unchangeable pair of user id and session id passed to onLoginSuccess.
     */
    public static class LoginInfo {
        public final String uid;
        public final String sid;

        public LoginInfo(String uid, String sid) {
            this.uid = uid;
            this.sid = sid;
        }

        @Override
        public String toString() {
            return "LoginInfo{uid='" + uid + "', sid='" + sid + "'}";
        }
    }

    public interface IRemoteLogin {
        void onLoginSuccess(LoginInfo loginInfo);

        void onLoginCancel();

        void onLoginFail();

        void onLogout();
    }

    public interface IRemoteLoginListener {
        boolean isLogin();

        void callSignRefresh();
    }
}
