/*
 * Holds one mention notice with sender, answer and read-state fields, and exposes the sender's
 * head image and stage through IUserBean.
 */
package com.bravomex.person.minemessage.data.model;

import com.bravomex.common.data.ibean.IUserBean;

@Deprecated
public class AtMsgModel implements IUserBean {
    public String noticeId;
    public String shortUrl;
    public boolean state;
    public String sendUHeadImage;
    public long created;
    public String sendUId;
    public String answerId;
    public String answerImage;
    public String answerTitle;
    public int sendUStage;//用户身份
    public String answerContent;
    public String sendUserName;
    public int type;

    /**
     * state is true for unread, and isNoRead and setNoReadState read and write that one flag
     * directly.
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
