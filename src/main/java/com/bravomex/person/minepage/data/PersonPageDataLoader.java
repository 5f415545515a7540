/*
 * Fetches a user's card information: getPageUserInfo adds userId to the common request parameters,
 * issues a GET through BaseApi that parses into PersonPageUserResp and reports to the callback,
 * then records the returned request id on an optional tracker.
 */
package com.bravomex.person.minepage.data;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.person.minepage.data.resp.PersonPageUserResp;

import java.util.Map;

public class PersonPageDataLoader {

    public void getPageUserInfo(RequestTracker requestTracker, String userId, HttpCallbackBiz<PersonPageUserResp> httpCallback) {
        Map<String, String> params = NetUtils.getCommonParams();
        params.put("userId", userId);

        int requestId = BaseApi.getInstance().get("http://qa.app.example/user/extend/queryCardInfo", params, PersonPageUserResp.class, false, httpCallback);
        addIdToTracker(requestTracker, requestId);
    }

    /**
     * A null tracker is allowed; the request still goes out, but its id is not recorded anywhere.
     */
    private void addIdToTracker(RequestTracker requestTracker, int requestId) {
        if (requestTracker != null) {
            requestTracker.addIdToQueue(requestId);
        }
    }
}
