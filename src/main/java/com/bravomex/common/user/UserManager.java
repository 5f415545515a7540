/*
 * Keeps the current user in a static cache backed by user_info through UserDao, and keeps that
 * user's id in preferences under KEY_DEFAULT_USERID. Login writes the id, caches the user and
 * saves its row. Logout deletes the current row, clears the cache and one preference, and then
 * announces the change on the OttoEvent bus and to the registered listener. The save methods look
 * the user up with getUserInfo, write one column and, on success, patch the returned object, which
 * is the cache itself when the ids match. The getters refill the cache from the database whenever
 * it is null.
 */
package com.bravomex.common.user;

import android.content.Intent;
import android.text.TextUtils;

import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.net.CookieHolder;
import com.bravomex.common.utils.TDebug;

import java.util.List;

/**
 * 用户信息管理类
 */
public class UserManager {

    private static final String TAG = "UserManager";
    private static OnLogNotifyListener mLogNotifyListener = null;

    /**
     * Cached current user. Getters below fill it lazily from the database, and most save methods
     * update it.
     */
    public static UserInfo userInfo;

    /***************************************************************
     ************************* 共用Key *****************************
     **************************************************************/
    public static final String KEY_DEFAULT_USERID = "KEY_DEFAULT_USERID";

    public interface OnLogNotifyListener {
        void onLoginSuccess(UserInfo userInfo);

        void onLogoutSuccess();
    }

    /**
     * Only the first non-null listener is kept; later calls are logged and ignored. A null
     * argument leaves the slot empty, so a later call can still set it.
     */
    public static void setOnLogNotifyListener(OnLogNotifyListener logNotifyListener) {
        if (mLogNotifyListener == null) {
            mLogNotifyListener = logNotifyListener;
        } else {
            TDebug.errorTagged(TAG, "Invalid setting");
            TDebug.errorTagged(TAG, "Because we only set this 'OnLogNotifyListener' in Application once");

        }
    }

    /**
     * A null user returns false with no side effect. A failed database save logs out, which
     * deletes the current row and clears the cache.
     */
    public static boolean saveUserInfo(UserInfo user) {
        if (null != user) {
            boolean isAdd = UserDao.getInstance().addUserInfo(user);
            if (isAdd) {
                return true;
            } else {
                TDebug.errorTagged(TAG, "用户信息保存 数据库状态异常");
                UserManager.logout();
            }
        }
        return false;
    }

    /**
     * getUserInfo returns the cached user only when its id matches; otherwise the row for userId
     * is loaded, so the update goes to userId.
     */
    public static boolean saveUserAvatar(String userId, String avatarUrl) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_AVATARURL, avatarUrl,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.headImg = avatarUrl;
            return true;
        }
        return false;
    }

    /**
     * Same pattern as saveUserAvatar for the nickname column; the object changes only after the
     * row update reports success.
     */
    public static boolean saveUserNick(String userId, String nickName) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_NICKNAME, nickName,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.nickName = nickName;
            return true;
        }
        return false;
    }

    public static boolean saveUserSign(String userId, String sign) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_SIGN, sign,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.sign = sign;
            return true;
        }
        return false;
    }

    /**
     * Goes through the int overload of UserDao.update.
     */
    public static boolean saveUserAnsAuth(String userId, int answerAuth) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_ANSWERAUTH, answerAuth,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.answerAuth = answerAuth;
            return true;
        }
        return false;
    }

    public static boolean saveDescribe(String userId, String describe) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_DESCRIBE, describe,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.describe = describe;
            return true;
        }
        return false;
    }

    public static boolean saveUserEmail(String userId, String email) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_EMAIL, email,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.email = email;
            return true;
        }
        return false;
    }

    /**
     * Writes the tel column, with the same effect as saveUserTel.
     */
    public static boolean saveUserPhone(String userId, String phone) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_TEL, phone,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.tel = phone;
            return true;
        }
        return false;
    }

    /**
     * For the current user a full logout runs, which also deletes the row. For any other id only
     * that row is removed, and the cache is left alone.
     */
    public static void removeAccount(String userId) {
        UserDao userDao = UserDao.getInstance();
        if (userId.equals(UserManager.getUserId())) {
            UserManager.logout();
        } else {
            // 其他用户
            userDao.deleteUserInfo(userId);
        }
    }

    public static boolean saveUserTel(String userId, String tel) {
        UserInfo userInfo = UserManager.getUserInfo(userId);
        if (userInfo != null
                && UserDao.getInstance().update(UserDao.TABLE_USER_INFO,
                UserDao.COLUMN_UINFO_TEL, tel,
                userInfo.uid)) {
            // 修改原有数据
            userInfo.tel = tel;
            return true;
        }
        return false;
    }

    /**
     * When the cache is empty, the loaded row is cached even if its uid is not the default one.
     * When the cache holds another user, the row is returned without caching, so later edits to it
     * leave the cache untouched.
     */
    public static UserInfo getUserInfo(String uid) {
        if (null == userInfo) {
            userInfo = UserDao.getInstance().getUserInfo(uid);
        } else if (!TextUtils.equals(userInfo.uid, uid)) {
            return UserDao.getInstance().getUserInfo(uid);
        }
        return userInfo;
    }

    /**
     * Loads the user whose id is stored under KEY_DEFAULT_USERID. A missing row leaves the cache
     * null, so the next call queries again.
     */
    public static UserInfo getDefaultUserInfo() {
        if (null == userInfo) {
            String defaultUid = PreferenceManager.getInstance().getString(
                    KEY_DEFAULT_USERID);
            UserInfo user = UserDao.getInstance().getUserInfo(defaultUid);
            userInfo = user;
        }
        return userInfo;
    }

    /**
     * Signs of every stored account, not only the current one.
     */
    public static List<String> getAllUserSigns() {
        return UserDao.getInstance().findAllSign();
    }

    /**
     * Returns an empty string rather than null when no default user exists.
     */
    public static String getUserSign() {
        userInfo = getDefaultUserInfo();
        if (null != userInfo) {
            return userInfo.sign;
        }
        return "";
    }

    public static String getUserId() {
        userInfo = getDefaultUserInfo();
        if (null != userInfo) {
            return getDefaultUserInfo().uid;
        }
        return "";
    }

    public static String getNickName() {
        userInfo = getDefaultUserInfo();
        if (null != userInfo) {
            return getDefaultUserInfo().nickName;
        }
        return "";
    }

    /**
     * 退出登陆
     */
    public static synchronized void logout() {
        try {
            CookieHolder.getInstance().clearCookie();
            // This runs before userInfo is nulled because getUserId reads the cache. Done
            // afterwards, getUserId would load the row back into the cache, and logout would end
            // with a non-null cache.
            UserDao.getInstance().deleteUserInfo(getUserId());
            userInfo = null;
            PreferenceManager.getInstance().remove("isThird");
            // Bus subscribers get an Intent with action "action_logout"; the listener is called
            // after the post.
            OttoEvent.getBus().post(new Intent("action_logout"));
            if (null != mLogNotifyListener) {
                mLogNotifyListener.onLogoutSuccess();
            }
        } catch (Exception e) {
            // A failure in any step skips every step after it.
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     */
    public static synchronized boolean login(UserInfo user) {
        // Same as login(user, false).
        return login(user, false);
    }

    /***
     * 登陆
     */
    public static synchronized boolean login(UserInfo user, Boolean isTp) {
        boolean saved = false;
        try {
            // add default userId
            PreferenceManager.getInstance().setString(KEY_DEFAULT_USERID, user.uid);
            // The cache is set before saving. If the save fails, the logout inside saveUserInfo
            // deletes the row for user.uid and clears the cache again, while the stored default id
            // stays.
            userInfo = user;
            // save auto logged in user account
            saved = saveUserInfo(user);
            // Login is announced on the bus and to the listener only after the row is saved.
            if (saved) {
                OttoEvent.getBus().post(new Intent("action_login"));
                if (null != mLogNotifyListener) {
                    mLogNotifyListener.onLoginSuccess(user);
                }
            } else {
                TDebug.errorTagged(TAG, "登录成功 但是用户账户保存失败");
            }
        } catch (Exception e) {
            // A null user throws on user.uid and ends here, returning false.
            e.printStackTrace();
            return false;
        }
        return saved;
    }

    /***
     * 将默认用户信息换成该用户
     */
    public static synchronized void switchUser(String userId) {
        // The preference is written first, even if the row then turns out to be missing.
        PreferenceManager.getInstance().setString(KEY_DEFAULT_USERID, userId);
        userInfo = UserDao.getInstance().getUserInfo(userId);
        if (userInfo != null) {
            OttoEvent.getBus().post(new Intent("action_login"));
            if (null != mLogNotifyListener) {
                mLogNotifyListener.onLoginSuccess(userInfo);
            }
        } else {
            // error. logout
            logout();
        }
    }

    /**
     * Counts as logged in only when there is a cached or default user with a non-empty sign; a
     * stored user with an empty sign counts as logged out.
     */
    public static boolean isLogin() {
        if (null == userInfo) {
            userInfo = getDefaultUserInfo();
        }
        return userInfo != null && !TextUtils.isEmpty(userInfo.sign);
    }

    /**
     * Example: with default user 42 stored, isLoginUser("42") is true and isLoginUser("7") is
     * false. With no default user the result is false, even for an empty uid.
     */
    public static boolean isLoginUser(String uid) {
        UserInfo info = getDefaultUserInfo();
        if (info == null) {
            return false;
        }
        return TextUtils.equals(uid, getUserId());
    }

}
