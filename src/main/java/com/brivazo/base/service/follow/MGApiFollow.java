/*
 * Issues follow and unfollow requests for a user id as GET calls through the shared API client.
 * Follow results are parsed to MGFollowData and unfollow results to the base data type.
 */
package com.brivazo.base.service.follow;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;
import com.brivazo.base.data.MGFollowData;

import java.util.HashMap;
import java.util.Map;

class MGApiFollow {
    final static String FOLLOW_URL = "http://www.shop.example/nmapi/feedstream/v1/index/addfollow"; //关注用户
    final static String UNFOLLOW_URL = "http://www.shop.example/nmapi/feedstream/v1/index/delfollow";//取关用户
    final static String GET_FOLLOWS_URL = "http://www.shop.example/nmapi/feedstream/v5/index/followlist";//个人的关注列表

    /**
     * Returns the client's integer result unchanged; the parsed MGFollowData carries the new
     * follow status that MGFollowHelper reads.
     */
    static int followUser(String uid, final UICallback<MGFollowData> uiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);

        return BaseApi.getInstance().get(FOLLOW_URL, params, MGFollowData.class, uiCallback);
    }

    static int unfollowUser(String uid, final UICallback<MGBaseData> uiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);

        return BaseApi.getInstance().get(UNFOLLOW_URL, params, MGBaseData.class, uiCallback);
    }
}
