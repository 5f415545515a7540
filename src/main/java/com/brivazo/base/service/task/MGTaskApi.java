/*
 * Reports a share task by sending a parameterless GET through the shared API client and returning
 * the client's integer result.
 */
package com.brivazo.base.service.task;

import com.bellano.api.BaseApi;
import com.bellano.api.UICallback;
import com.bellano.model.MGBaseData;

import java.util.HashMap;

public class MGTaskApi {

    public final static String SHARE_TASK_URL = "http://www.shop.example/member/tree/shareTask";

    static int shareTask(final UICallback<MGBaseData> uiCallback) {
        HashMap<String,String> params = new HashMap<>();
        return BaseApi.getInstance().get(SHARE_TASK_URL, params, MGBaseData.class, false, uiCallback);
    }

}
