/*
 * Holds one system notice with sender, content and read-state fields, and exposes the sender's
 * head image and stage through IUserBean.
 */
package com.bravomex.person.minemessage.data.model;

import com.bravomex.common.data.ibean.IUserBean;

@Deprecated
public class SysNotifyMsgModel implements IUserBean {

    public String noticeId;
    public String shorturl;
    public boolean state;
    public String sendUHeadImage;
    public long created;
    public String sendUId;
    public int sendUStage;//用户身份
    public String content;
    public String sendUserName;
    public int type;

    /**
     * state true means unread; the setter below writes that same flag unchanged.
     */
    public boolean isNoRead() {
        return state;
    }

    public void setNoReadState(boolean noReadState) {
        state = noReadState;
    }

    @Override
    public String getHeadUrl() {
        return sendUHeadImage;
    }

    @Override
    public int getStage() {
        return sendUStage;
    }
}
