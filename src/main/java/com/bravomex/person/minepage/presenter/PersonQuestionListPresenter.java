/*
 * Loads the questions a user has asked, one page at a time. The first page replaces the list on
 * the view and later pages are appended. restoreQuestionState has to supply the user id from the
 * saved Bundle before attachQuestionView runs. attachQuestionView builds the request only once,
 * and the inherited start() runs on every attach.
 */
package com.bravomex.person.minepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.minepage.PersonQuestionListContract;
import com.bravomex.person.minequestion.resp.MineQuestionData;
import com.bravomex.person.minequestion.resp.MineQuestionListResp;

import java.util.Map;

public class PersonQuestionListPresenter extends PagePresenter implements PersonQuestionListContract.Presenter {
    private PersonQuestionListContract.View questionView;
    /**
     * Filled only from the saved Bundle. It stays null if none was restored, and isMe then returns
     * false.
     */
    private String userId;

    public PersonQuestionListPresenter(PersonQuestionListContract.View questionView, Activity context) {
        super(context);
        this.questionView = questionView;
    }

    @Override
    public void restoreQuestionState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    public boolean isMe() {
        return UserManager.getUserId().equals(userId);
    }

    @Override
    public void attachQuestionView(Activity context) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("userId", userId);
            // "index" is handed to PageRequest together with the params, as in the answer list.
            // The params keep the userId as it was when the request was built, so a later restore
            // does not change it.
            pageRequest = new PageRequest(this, "http://qa.api.example/question/v1/user/list", params, "index", MineQuestionListResp.class, new PageRequest.PageCallBack<MineQuestionData>() {
                @Override
                public void onSuccess(boolean isFirstPage, MineQuestionData data) {
                    // The cast means the Activity must implement IBaseActivity. Results that
                    // arrive after it starts finishing are dropped.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();

                        if (isFirstPage) {
                            questionView.showQuestions(data);
                        } else {
                            questionView.appendQuestions(data);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errorCode, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        questionView.showQuestionError(errorCode, msg);
                    }
                }
            });
        }
        start();
    }
}
