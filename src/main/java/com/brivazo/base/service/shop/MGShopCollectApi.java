/*
 * Sends a shop collect or uncollect request through the remote SDK's asynchronous GET call and
 * turns the response into a UICallback success or failure.
 */
package com.brivazo.base.service.shop;

import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;
import com.brivazo.mwpsdk.api.CallbackList;
import com.brivazo.mwpsdk.api.EasyRemote;
import com.brivazo.mwpsdk.api.IRemoteContext;
import com.brivazo.mwpsdk.api.IRemoteResponse;
import com.brivazo.mwpsdk.api.MethodEnum;

import java.util.HashMap;

class MGShopCollectApi {

    final static String MWP_PATH = "mwp.shopappservice.collectShop";
    final static String COLLECT_SHOP_URL = "http://www.shop.example/nmapi/shop/v7/moshop/collectShop"; //收藏
    final static String IS_SHOP_COLLECTED_PARAM = "isCollected";
    static final String COLLECT_SHOP = "0";
    static final String CANCEL_COLLECT_SHOP = "1";

    static int collectShop(String shopId, boolean collected, final UICallback<MGBaseData> uiCallback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopId", shopId);
        // collected true sends COLLECT_SHOP ("0") and false sends CANCEL_COLLECT_SHOP ("1") under
        // the isCollected key.
        params.put("isCollected", collected ? COLLECT_SHOP : CANCEL_COLLECT_SHOP);

        EasyRemote.getRemote().method(MethodEnum.GET).parameterIs(params)
                .apiAndVersionIs(MWP_PATH, "1").asyncCall(new CallbackList.IRemoteCompletedCallback<Object>() {
            @Override
            public void onCompleted(IRemoteContext context, IRemoteResponse<Object> response) {
                // A null callback means the result is simply dropped.
                if (uiCallback == null) {
                    return;
                }
                // API success yields a fresh empty MGBaseData; an API error passes its state code
                // and message; a null response is reported as status 0 with an empty message.
                if (response != null) {
                    if (response.isApiSuccess()) {
                        uiCallback.onSuccess(new MGBaseData());
                    } else {
                        uiCallback.onFailure(response.getStateCode(), response.getMsg());
                    }
                } else {
                    uiCallback.onFailure(0, "");
                }
            }
        });

        // Always returns 0, because the outcome is known only later through the callback.
        return 0;
    }

}
