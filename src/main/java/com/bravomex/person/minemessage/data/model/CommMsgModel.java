/*
 * Holds one comment notice with sender, parent answer or topic, and replied-to user fields, plus
 * checks that sort it for display.
 */
package com.bravomex.person.minemessage.data.model;

import android.text.TextUtils;

import com.bravomex.common.data.ibean.IUserBean;
import com.bravomex.common.user.UserManager;

import java.util.HashMap;

@Deprecated
public class CommMsgModel implements IUserBean {

    public String noticeId;
    public String shorturl;
    public boolean state;
    public String sendUHeadImage;
    public long created;
    public String sendUId;
    public String answerId;
    public String answerImage;
    public String answerTitle;
    public int sendUStage;//用户身份
    public String commentId;
    public String content;
    public String sendUserName;
    public String topicId;
    public String topicTitle;

    public String beRepliedUserId;                           //被回复的人的id,如果与登录用户id一致，则是回复我的列表
    public String beRepliedUserName;                           //被回复的人的name
    public String beRepliedUserHeadImage;                           //被回复的人的headUrl
    public int beRepliedUserStage;//被回复的人的身份
    public int type;
    public boolean isReply;
    public HashMap<String, String> userAt;

    /**
     * A non-empty topicId marks a topic, so its title is used; otherwise the answer title is.
     */
    public String getParentTitle() {
        return isTopic() ? topicTitle : answerTitle;
    }

    public boolean isTopic() {
        return !TextUtils.isEmpty(topicId);
    }

    public boolean isReply() {
        return isReply;
    }

    /**
     * Requires both a non-null userAt map and type 13.
     */
    public boolean isAtMe() {
        return (userAt != null && type == 13);
    }

    /**
     * A reply counts as to me when no replied-to id is set or when that id equals
     * UserManager.getUserId().
     */
    public boolean isReplyMe() {
        return isReply && (TextUtils.isEmpty(beRepliedUserId) || beRepliedUserId.equals(UserManager.getUserId()));
    }

    /**
     * A commentId of "0", null or empty is treated as deleted.
     */
    public boolean isCommDelete() {
        return "0".equals(commentId) || TextUtils.isEmpty(commentId);
    }

    /**
     * state true means unread.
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
