/*
 * Loads a user's topics one page at a time from a fixed endpoint. The first page replaces the list
 * on the view and later pages are appended. restoreTopicState sets the user id from the saved
 * Bundle and must come first. attachTopicView builds the request only once with that id and calls
 * the inherited start() on every attach.
 */
package com.bravomex.person.minepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.minepage.PersonTopicListContract;
import com.bravomex.person.minepage.data.resp.PersonTopicResp;

import java.util.Map;

public class PersonTopicListPresenter extends PagePresenter implements PersonTopicListContract.Presenter {
    private PersonTopicListContract.View topicView;
    /**
     * Read only from the saved Bundle. It stays null otherwise, and isMe then returns false.
     */
    private String userId;

    public PersonTopicListPresenter(PersonTopicListContract.View topicView, Activity context) {
        super(context);
        this.topicView = topicView;
    }

    @Override
    public void restoreTopicState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    public boolean isMe() {
        return UserManager.getUserId().equals(userId);
    }

    @Override
    public void attachTopicView(Activity context) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("userId", userId);
            // "mpage" is passed here instead of the "index" that the answer and question lists
            // use. The response is typed as PersonTopicResp, and its PersonTopicListModel is what
            // the callback receives.
            pageRequest = new PageRequest(this, "http://qa.api.example/topic/user/host", params, "mpage", PersonTopicResp.class, new PageRequest.PageCallBack<PersonTopicResp.PersonTopicListModel>() {
                @Override
                public void onSuccess(boolean isFirstPage, PersonTopicResp.PersonTopicListModel data) {
                    // The cast means the Activity must implement IBaseActivity. Once the Activity
                    // is finishing, results are ignored and the view is not touched.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();

                        if (isFirstPage) {
                            topicView.showTopics(data);
                        } else {
                            topicView.appendTopics(data);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errorCode, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        topicView.showTopicError(errorCode, msg);
                    }
                }
            });
        }
        start();
    }
}
