/*
 * Paged loading for the "my answers" list, plus an in-place comment count update. On its first
 * call loadData builds a PageRequest from the common params with index 0 and page size 15. Later
 * calls reuse that request after adding the stored user's sign to its params. Either way start()
 * then runs it. In the page callback a reload replaces the view's list and a later page is
 * appended, while a failure hides the progress dialog and shows the error message as a toast.
 */
package com.bravomex.person.mineanswer.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.mineanswer.resp.MineAnswerData;
import com.bravomex.person.mineanswer.resp.MineAnswerListResp;
import com.bravomex.person.mineanswer.ui.PersonMineAnswerContract;

import java.util.ArrayList;
import java.util.Map;

public class PersonMineAnswerPresenter extends PagePresenter implements
        PersonMineAnswerContract.Presenter {

    /**
     * Names the paging parameter. It is also handed to PageRequest as its index key argument, and
     * MineAnswerData returns the server's index as the next page mark.
     */
    private static final String INDEX = "index";

    private static final String PAGE_SIZE_KEY = "pageSize";

    private static final String SIGN = "sign";

    private PersonMineAnswerContract.View view;

    public PersonMineAnswerPresenter(PersonMineAnswerContract.View view, Activity act) {
        super(act);
        this.view = view;
    }

    @Override
    public void loadData(final Activity context) {
        // pageRequest is created only once. Later calls, such as the refresh the activity triggers
        // after a new answer, go to the else branch.
        if (pageRequest == null) {
            Map params = NetUtils.getCommonParams();
            params.put(INDEX, "0");
            params.put(PAGE_SIZE_KEY, "15");
            pageRequest = new PageRequest(this, "http://qa.example/answer/v1/user/list", "get",
                    params, INDEX, MineAnswerListResp.class, new PageRequest.PageCallBack<MineAnswerData>() {
                @Override
                public void onSuccess(boolean isReload, MineAnswerData mineAnswerData) {
                    // Results that arrive after the activity is gone or finishing are dropped, so
                    // the dialog and view are left untouched. The cast requires the Activity to
                    // implement IBaseActivity.
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    ((IBaseActivity) context).hiddenProgressDialog();
                    // true means a fresh first page that replaces the list. false means a
                    // following page that is appended.
                    if (isReload) {
                        view.showAnswers(mineAnswerData);
                    } else {
                        view.appendAnswers(mineAnswerData);
                    }
                }

                @Override
                public void onFailure(boolean isReload, int pageError, String errorMsg) {
                    // This guard checks the activity field held by PagePresenter rather than the
                    // context argument. The activity passes itself as both.
                    if (PersonMineAnswerPresenter.this.activity == null
                            || PersonMineAnswerPresenter.this.activity.isFinishing()) {
                        return;
                    }
                    ((IBaseActivity) context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(PersonMineAnswerPresenter.this.activity, errorMsg);
                }
            },null);
        } else {
            // On a repeat load, the stored user's sign is added to the map returned by
            // getParams(true) before the request runs again.
            Map<String, String> params = pageRequest.getParams(true);
            params.put(SIGN, UserManager.getDefaultUserInfo().sign);
        }
        start();
    }

    /**
     * 在界面中，操作回答评论后更新评论数
     */
    public boolean updateCommentCount(ArrayList<AnswerModel> answerList, String answerId, int num){
        // An empty id or a null list returns false without scanning.
        if (TextUtils.isEmpty(answerId) || answerList == null) {
            return false;
        }

        // A linear scan that stops at the first matching answerId. The count is replaced, not
        // added to: num 5 sets 5 whatever the old value was. Returns true only on a match and
        // notifies no adapter.
        for(int i = 0; i < answerList.size(); i++){
            AnswerModel model = answerList.get(i);
            if(model.answerId.equals(answerId)){
                model.commentCount = num;
                return true;
            }
        }
        return false;
    }
}
