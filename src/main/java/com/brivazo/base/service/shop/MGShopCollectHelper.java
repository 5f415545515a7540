/*
 * Checks the shop id, runs the collect request, and on success notifies the caller before posting
 * a collect or uncollect intent carrying the shopId on the event bus.
 */
package com.brivazo.base.service.shop;

import android.content.Intent;
import android.text.TextUtils;

import com.ixronex.mgevent.MGEvent;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;

public class MGShopCollectHelper {

    private static MGShopCollectHelper sInstance = null;

    private MGShopCollectHelper() {
    }

    /**
     * Lazy creation where the second null check inside the lock keeps two racing threads from each
     * building an instance.
     */
    public static MGShopCollectHelper getInstance() {
        if (sInstance == null) {
            synchronized (MGShopCollectHelper.class) {
                if (sInstance == null) {
                    sInstance = new MGShopCollectHelper();
                }
            }
        }
        return sInstance;
    }

    public void collect(final String shopId, final boolean collected, final UICallback<MGBaseData> uiCallback) {
        // An empty or null shopId returns without any request or callback.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        // With a null uiCallback no wrapper is passed, so no bus intent is posted even on success.
        MGShopCollectApi.collectShop(shopId, collected, uiCallback == null ? null : new UICallback<MGBaseData>() {
            @Override
            public void onSuccess(MGBaseData data) {
                // Null data is turned into a failure with status 0 and an empty message, and no
                // intent is posted.
                if (data == null) {
                    uiCallback.onFailure(0, "");
                    return;
                }
                uiCallback.onSuccess(data);
                Intent intent = new Intent();
                intent.putExtra("shopId", shopId);
                if (collected) {
                    intent.setAction("event_collect_shop");
                } else {
                    intent.setAction("event_uncollect_shop");
                }
                MGEvent.getBus().post(intent);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                uiCallback.onFailure(statusCode, msg);
            }
        });
    }

}
