/*
 * Sends profile edits to the server as form parameters on top of the common parameters from
 * NetUtils, and registers each request's id with the caller's RequestTracker. It adds two update
 * calls to the page loader it extends. Both post to the same endpoint and report through the given
 * callback.
 */
package com.bravomex.person.mineinfo.data;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.person.minepage.data.PersonPageDataLoader;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

import java.util.Map;

public class MineInfoDataLoader extends PersonPageDataLoader {
    /**
     * Sends the full profile: avatar, nickname, description, public account and the three tag
     * strings.
     */
    public void updateUserInfo(RequestTracker tracker, PersonPageUserModel user, HttpCallbackBiz<MGBaseData> callback){
        Map params = NetUtils.getCommonParams();
        params.put("headImage", user.avatar);
        params.put("nickName", user.nickName);
        params.put("desc", user.userDesc);
        params.put("wechatPublic", user.wechatPublic);
        params.put("brand", user.brand);
        params.put("book", user.book);
        params.put("movie", user.movie);
        addIdToTracker(tracker,
                BaseApi.getInstance().post("https://qa.api.example/user/extend/updateExtendInfo", 
                        params, 
                        MGBaseData.class, 
                        false, 
                        callback));
    }
    
    /**
     * Sends only the nickname and the three tag strings, leaving the other profile fields out of
     * the request.
     */
    public void updateUserBBM(RequestTracker tracker, PersonPageUserModel user, HttpCallbackBiz<MGBaseData> callback){
        Map params = NetUtils.getCommonParams();
        params.put("nickName", user.nickName);
        params.put("brand", user.brand);
        params.put("book", user.book);
        params.put("movie", user.movie);
        addIdToTracker(tracker,
                BaseApi.getInstance().post("https://qa.api.example/user/extend/updateExtendInfo", 
                        params, 
                        MGBaseData.class, 
                        false, 
                        callback));
    }
    
    /**
     * A null tracker only skips registration; the request has already been posted.
     */
    private void addIdToTracker(RequestTracker tracker, int newObjectId) {
        if (tracker != null) {
            tracker.addIdToQueue(newObjectId);
        }
    }
}
