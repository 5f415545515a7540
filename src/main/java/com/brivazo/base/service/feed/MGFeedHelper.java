/*
 * Exposes feed deletion through one shared instance that forwards straight to the package-private
 * API class and drops its return value.
 */
package com.brivazo.base.service.feed;

import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;

public class MGFeedHelper {

    private MGFeedHelper(){

    }

    public static MGFeedHelper instance() {
        return SingletonHolder.singlton;
    }

    /**
     * Built once, when instance() first loads this holder class.
     */
    private static class SingletonHolder {
        private static final MGFeedHelper singlton = new MGFeedHelper();
    }

    public void delFeed(int objectType, String objectId, UICallback<MGBaseData> uiCallback) {
        MGApiFeed.delFeed(objectType, objectId, uiCallback);
    }

}
