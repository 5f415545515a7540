/*
 * Loads a user's answers one page at a time. The first page replaces the list on the view and
 * later pages are appended to it. restoreAnswerState takes the target user id from the saved
 * Bundle, so it has to run before attachAnswerView if the request is to carry that id.
 * attachAnswerView builds the paging request only once, reuses it on later calls, and calls the
 * inherited start() on every call. updateCommentCount lets callers change one answer that is
 * already loaded, in place.
 */
package com.bravomex.person.minepage.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.mineanswer.resp.MineAnswerData;
import com.bravomex.person.mineanswer.resp.MineAnswerListResp;
import com.bravomex.person.minepage.PersonAnswerListContract;

import java.util.ArrayList;
import java.util.Map;

public class PersonAnswerListPresenter extends PagePresenter implements PersonAnswerListContract.Presenter {
    private PersonAnswerListContract.View answerView;
    /**
     * Set only from the saved Bundle. It stays null if restore never ran or got a null Bundle, and
     * isMe then returns false.
     */
    private String userId;

    @Override
    public void restoreAnswerState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    public PersonAnswerListPresenter(PersonAnswerListContract.View answerView, Activity context) {
        super(context);
        this.answerView = answerView;
    }

    public boolean isMe() {
        return UserManager.getUserId().equals(userId);
    }

    @Override
    public void attachAnswerView(Activity context) {
        // The params map gets the userId value as it is at this moment. A restore that happens
        // after the request is built does not change the request.
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("userId", userId);
            pageRequest = new PageRequest(this, "http://qa.api.example/answer/v1/user/list", params, "index", MineAnswerListResp.class, new PageRequest.PageCallBack<MineAnswerData>() {
                @Override
                public void onSuccess(boolean isFirstPage, MineAnswerData data) {
                    // The callback uses the Activity passed to this call, and the cast means that
                    // Activity must implement IBaseActivity. Results that arrive once it is
                    // finishing are dropped.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();

                        if (isFirstPage) {
                            answerView.showAnswers(data);
                        } else {
                            answerView.appendAnswers(data);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errorCode, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        answerView.showAnswerError(errorCode, msg);
                    }
                }
            });
        }
        start();
    }

    /**
     * Scans the list in order and sets the count on the first answer whose id matches, then
     * returns true. For example, with ids "a" and "b", answerId "b" and count 5 set the second
     * model to 5. It returns false for an empty or null id, a null list, or no match.
     */
    public boolean updateCommentCount(ArrayList<AnswerModel> dataList, String answerId, int commentCount) {
        if (!TextUtils.isEmpty(answerId) && dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                AnswerModel model = dataList.get(i);
                if (model.answerId.equals(answerId)) {
                    model.commentCount = commentCount;
                    return true;
                }
            }
        }
        return false;
    }

}
