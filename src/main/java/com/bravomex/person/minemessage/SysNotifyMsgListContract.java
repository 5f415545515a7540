/*
 * Pairs a view that shows a first or a further page of message list data with a presenter that
 * loads messages for an activity.
 */
package com.bravomex.person.minemessage;

import android.app.Activity;

import com.bravomex.person.minemessage.data.resp.MineMsgListResp;

public class SysNotifyMsgListContract {

    public interface View {
        void showMessages(MineMsgListResp.MineMsgListModel model);

        void showMoreMessages(MineMsgListResp.MineMsgListModel reminds);
    }

    public interface Presenter {
        void loadMessages(Activity activity);
    }
}
