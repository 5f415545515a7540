/*
 * Wraps follow and unfollow requests so that a success also broadcasts an intent on the event bus
 * and rewrites the follow status inside a cached profile response. Each call logs an event code
 * and sends the request through MGApiFollow. On success it posts the intent, notifies the caller,
 * then updates the cache when a profile URI string was given. Failures go to the caller untouched.
 * One instance is shared and keeps the Context from its first creation.
 */
package com.brivazo.base.service.follow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronex.mgevent.MGEvent;
import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;
import com.brivazo.base.data.MGFollowData;
import com.brivazo.base.data.MGProfileData;
import com.brivazo.fulltank.CacheCallback;
import com.brivazo.fulltank.manager.TankManager;
import com.brivazo.user.manager.MGUserManager;
import com.brivazo.utils.MGVegetaGlass;

import java.util.HashMap;
import java.util.Map;

public class MGFollowHelper {
    private static MGFollowHelper mFollowHelper;
    private Context mCtx;
    private static final String KEY_FOLLOW_TALENT_CATEGORY_DONE = "key_follow_talent_category_done_";

    /**
     * Lazily creates the single instance under the class lock; the Context from the first call is
     * kept and later ones are ignored.
     */
    public static synchronized MGFollowHelper getInstance(Context ctx) {
        if (mFollowHelper == null) {
            mFollowHelper = new MGFollowHelper(ctx);
        }
        return mFollowHelper;
    }

    private MGFollowHelper(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Unfollows without a profile URI, so the empty string makes changeProfileCache skip the cache
     * update.
     */
    public int delFollow(String fUid, final UICallback<MGBaseData> uiCallback) {
        return delFollow("", fUid, uiCallback);
    }
    public int delFollow(final String uriStr, final String fUid, final UICallback<MGBaseData> uiCallback) {
        MGVegetaGlass.instance().event("01101");
        // When uiCallback is null no wrapper is made, so on success neither the bus intent nor the
        // cache update happens.
        return MGApiFollow.unfollowUser(fUid, uiCallback == null ? null : new UICallback<MGBaseData>() {
            @Override
            public void onSuccess(MGBaseData data) {
                Intent intent = new Intent();
                intent.setAction("unfollow_user");
                intent.putExtra("uid", MGUserManager.getInstance(mCtx).getUid());
                intent.putExtra("f_uid", fUid);
                MGEvent.getBus().post(intent);
                uiCallback.onSuccess(data);
                // An unfollow writes follow status 0 into the cached profile.
                changeProfileCache(uriStr, 0);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                uiCallback.onFailure(statusCode, msg);
            }
        });
    }

    /**
     * Only statuses 1 and 3 count as followed; for example 0 or 2 returns false.
     */
    public static boolean isFollowed(int followStatus) {
        return followStatus == 1
                || followStatus == 3;
    }

    public int addFollow(String fUid, final UICallback<MGFollowData> uiCallback) {
        return addFollow("", fUid, uiCallback);
    }

    public int addFollow(final String uriStr, final String fUid, final UICallback<MGFollowData> uiCallback) {
        MGVegetaGlass.instance().event("01000");
        return MGApiFollow.followUser(fUid, uiCallback == null ? null : new UICallback<MGFollowData>() {
            @Override
            public void onSuccess(MGFollowData data) {
                Intent intent = new Intent();
                intent.setAction("follow_user");
                intent.putExtra("uid", MGUserManager.getInstance(mCtx).getUid());
                intent.putExtra("f_uid", fUid);
                // The status reported by the server is both broadcast here and written to the
                // cache below.
                intent.putExtra("f_status", data.getResult().getFollowStatus());
                MGEvent.getBus().post(intent);
                uiCallback.onSuccess(data);
                changeProfileCache(uriStr, data.getResult().getFollowStatus());
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                uiCallback.onFailure(statusCode, msg);
            }
        });
    }

    /**
     * Rebuilds the profile request URL from the query of uriStr so it matches the cache key, e.g.
     * a query "uid=42&shopId=7" gives params uid=42 and shopId=7. Without a uid, uname is used, or
     * an empty uname when that is missing too.
     */
    private void changeProfileCache(final String uriStr, final int followStatus) {
       if (!TextUtils.isEmpty(uriStr)) {
           Uri uri = Uri.parse(uriStr);
           if (uri != null) {
               Map<String, String> params = new HashMap<>();
               String uid = uri.getQueryParameter("uid");
               String uname = "";
               if (TextUtils.isEmpty(uid)){
                   uname = uri.getQueryParameter("uname");
                   if (TextUtils.isEmpty(uname))
                       uname = "";
               }
               String shopId = uri.getQueryParameter("shopId");
               if (!TextUtils.isEmpty(uid)){
                   params.put("uid", uid);
               }
               else {
                   params.put("uname", uname);
               }
               if (!TextUtils.isEmpty(shopId)) {
                   params.put("shopId", shopId);
               }
               String fullUrl = BaseApi.getInstance().makeUrl("http://www.shop.example/nmapi/user/v10/account/getprofile", params, false);
               // Update the cached profile with the new follow status
               TankManager.getInstance(mCtx).getData(new CacheCallback<MGProfileData>() {
                   @Override
                   public void onGetDataDone(MGProfileData mgProfileData, String s) {
                       // Nothing is written when no cached profile exists for the URL; otherwise
                       // the status is set and saved back under the key s returned with it.
                       if (mgProfileData != null) {
                           mgProfileData.getResult().setFollowStatus(followStatus);
                           TankManager.getInstance(mCtx).saveModifyData(s, mgProfileData ,MGProfileData.class);
                       }
                   }
               }, fullUrl, MGProfileData.class, 0);
           }
       }
    }

    /**
     * Appends the current user's uid so each account gets its own key, e.g. uid 42 gives
     * key_follow_talent_category_done_42.
     */
    public String getFollowTalentCateggoryDonePrefKey() {
        return KEY_FOLLOW_TALENT_CATEGORY_DONE + MGUserManager.getInstance(mCtx).getUid();
    }
}
