package com.brivazo.base.api;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.brivazo.base.data.share.ShortLinkData;

import java.util.HashMap;
import java.util.Map;

/**
 * Share related requests: a long link exchanged for a short one.
 */
public class MGShareApi {
    static final String SHORT_LINK_URL = "http://www.shop.example/nmapi/util/v1/shortlink/make";

    private static MGShareApi sInstance;

    public static synchronized MGShareApi getInstance() {
        if (sInstance == null) {
            sInstance = new MGShareApi();
        }
        return sInstance;
    }

    public int getShortLink(String url, UICallback<ShortLinkData> uiCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        return BaseApi.getInstance().get(SHORT_LINK_URL, params, ShortLinkData.class, uiCallback);
    }
}
