/*
 * Holds one cached UserData per process: getUserData reads and parses the stored JSON once,
 * saveUserData writes it and replaces the cache, and the getters and isLogin read through that
 * cache. getUserData never returns null and neither does getResult, so the getters need no null
 * checks.
 */
package com.brivazo.user.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The logged-in user of the in-house libraries (uid, sign, name, avatar), kept as JSON in SharedPreferences.
 * Logged in means a uid and a sign are stored.
 */
public class MGUserManager {
    private static final String PREF_NAME = "mg_user_manager";
    private static final String KEY_USER_DATA = "key_user_data";

    private static MGUserManager sInstance;

    private final SharedPreferences mPrefs;
    /**
     * Null until first read and again after a logout; getUserData fills it.
     */
    private UserData mUserData;

    private MGUserManager(Context ctx) {
        mPrefs = ctx.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MGUserManager getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new MGUserManager(ctx);
        }
        return sInstance;
    }

    public synchronized UserData getUserData() {
        if (mUserData == null) {
            String json = mPrefs.getString(KEY_USER_DATA, null);
            if (!TextUtils.isEmpty(json)) {
                mUserData = new Gson().fromJson(json, UserData.class);
            }
            // Missing JSON, or Gson returning null, leaves an empty user, so isLogin is false.
            if (mUserData == null) {
                mUserData = new UserData();
            }
        }
        return mUserData;
    }

    /** Stores the user after a login; null forgets it (logout). */
    public synchronized void saveUserData(UserData data) {
        if (data == null) {
            // apply() writes to disk in the background; the cache below changes at once.
            mPrefs.edit().remove(KEY_USER_DATA).apply();
        } else {
            mPrefs.edit().putString(KEY_USER_DATA, new Gson().toJson(data)).apply();
        }
        // After a logout this is null, so the next getUserData reads the now-empty preferences and
        // builds an empty user.
        mUserData = data;
    }

    public boolean isLogin() {
        Result result = getUserData().getResult();
        // TextUtils.isEmpty treats null as empty too, which covers fields set to null in the
        // stored JSON.
        return !TextUtils.isEmpty(result.uid) && !TextUtils.isEmpty(result.sign);
    }

    public String getUid() {
        return getUserData().getResult().uid;
    }

    public String getUname() {
        return getUserData().getResult().uname;
    }

    public String getSign() {
        return getUserData().getResult().sign;
    }

    public static class UserData {
        private Result result;

        public UserData() {
        }

        public UserData(String uid, String sign, String uname, String avatar) {
            result = new Result();
            result.uid = uid;
            result.sign = sign;
            result.uname = uname;
            result.avatar = avatar;
        }

        public Result getResult() {
            // Stored JSON without a result leaves this null; an empty Result stands in.
            if (result == null) {
                result = new Result();
            }
            return result;
        }
    }

    public static class Result {
        /**
         * Empty strings, not null, until set.
         */
        private String uid = "";
        private String sign = "";
        private String uname = "";
        private String avatar = "";

        public String getAvatar() {
            return avatar;
        }
    }
}
