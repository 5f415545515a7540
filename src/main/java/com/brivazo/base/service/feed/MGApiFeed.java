/*
 * Sends a feed deletion request through the shared API client as a GET with the object id and type
 * as query parameters, and returns the client's integer result.
 */
package com.brivazo.base.service.feed;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;

import java.util.HashMap;
import java.util.Map;

class MGApiFeed {

    private static final String DEL_FEED = "http://www.shop.example/nmapi/feeds/v1/feeds/deleteFeed";

    public static int delFeed(int objectType, String objectId, UICallback<MGBaseData> uiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", objectId);
        // objectType is sent as its decimal string, so 2 becomes "2".
        params.put("objectType", objectType + "");

        return BaseApi.getInstance().get(DEL_FEED, params, MGBaseData.class, uiCallback);
    }

}
