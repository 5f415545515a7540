/*
 * Loads the current user's questions page by page and routes each page to the contract view. The
 * first page replaces the list and later pages are appended. The activity calls loadData once at
 * start and again whenever a question is created.
 */
package com.bravomex.person.minequestion.presenter;

import android.app.Activity;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.PageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.minequestion.resp.MineQuestionData;
import com.bravomex.person.minequestion.resp.MineQuestionListResp;
import com.bravomex.person.minequestion.ui.PersonMineQuestionContract;

import java.util.Map;

public class PersonMineQuestionPresenter extends PagePresenter implements PersonMineQuestionContract.Presenter{

    private PersonMineQuestionContract.View mView;
    private static final String PAGE_SIZE = "pageSize";
    private static final String INDEX = "index";
    private static final String SIGN = "sign";

    public PersonMineQuestionPresenter(PersonMineQuestionContract.View view, Activity activity) {
        super(activity);
        mView = view;
    }

    @Override
    public void loadData(final Activity context) {
        // The PageRequest is built only once. Later calls reuse it and just refresh the sign
        // parameter before starting again.
        if (pageRequest == null) {
            Map<String, String> para = NetUtils.getCommonParams();
            para.put(INDEX, "0");
            para.put(PAGE_SIZE, "15");
            // The first page asks for index "0" with 15 items. INDEX is passed as the name of the
            // paging parameter, and MineQuestionListResp is the class the response is parsed into.
            pageRequest = new PageRequest(this, "http://qa.example/question/v1/user/list", "get",
                    para, INDEX, MineQuestionListResp.class, new PageRequest.PageCallBack<MineQuestionData>() {
                @Override
                public void onSuccess(boolean isFirstPage, MineQuestionData data) {
                    // Results that arrive after the screen has closed are dropped, so the dialog
                    // and the list are not touched on a finishing activity.
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    ((IBaseActivity)context).hiddenProgressDialog();
                    // A first page, including one from a reload, replaces the adapter data instead
                    // of stacking on top of the old rows.
                    if(isFirstPage) {
                        mView.showQuestions(data);
                    }else {
                        mView.appendQuestions(data);
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errCode, String msg) {
                    // On failure the progress dialog is hidden and the server message is shown as
                    // a toast.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    ((IBaseActivity)context).hiddenProgressDialog();
                    ActToaster.getInstance().actToast(activity, msg);
                }
            }, null);
        }else {
            // Reloads put the default user's sign into the existing request's parameters.
            pageRequest.getParams(true).put(SIGN, UserManager.getDefaultUserInfo().sign);
        }
        // Runs the request on both paths: the one just built and the one reused.
        start();
    }
}
