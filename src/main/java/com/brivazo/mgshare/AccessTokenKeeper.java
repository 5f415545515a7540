/*
 * Saves a Weibo OAuth token's uid, access token, refresh token and expiry time into a private
 * SharedPreferences file, and reads them back into a new token object. Both methods use the same
 * file name and keys, so a token written by writeAccessToken comes back field by field from
 * readAccessToken.
 */
package com.brivazo.mgshare;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The Weibo access token of this device, kept in SharedPreferences.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this still sees the new values.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_IN, token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Keys never written fall back to the defaults given here, so with nothing saved the token
        // gets defaults rather than nulls.
        token.setUid(sp.getString(KEY_UID, ""));
        token.setToken(sp.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(sp.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(sp.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }
}
