/*
 * Shows the invite screen with the signed-in user's avatar and name, plus two buttons: one opens
 * the invite-code input screen, the other opens the exam page. Each onResume fetches the exam
 * check state into examCheckModel without toasts, and checkExamState reads that field to set the
 * exam button and decide whether tapping it may proceed. A tap made before any check has arrived
 * starts a new load that replays the tap when the result comes back. A successful invite-code
 * result grants answer access to the current user, then closes this screen and opens the user's
 * answers after a short delay.
 */
package com.bravomex.answer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.answer.data.model.ExamCheckModel;
import com.bravomex.answer.data.resp.ExamCheckResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;

/**
 * 邀请码检测页
 */
public class AnswerInviteAty extends BaseActivity implements View.OnClickListener {
    /**
     * Latest exam check result, or null while a request is in flight or when the last response had
     * no data; checkExamState treats null as "not known yet".
     */
    private ExamCheckModel examCheckModel;

    private View codeButton;
    private View examButton;

    private TopBar topBar;
    private TextView hiTitleView;
    private TextView tv_user_name;
    private WebImageView headImage;
    /**
     * Request code passed when opening the code input screen and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_INVITE_CODE = 45;

    @Override
    protected int getActivityLayout() {
        return R.layout.answer_aty_invite;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        headImage =(WebImageView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        hiTitleView = (TextView) findViewById(R.id.tv_hi_title);
        codeButton = findViewById(R.id.btn_code);
        examButton = findViewById(R.id.btn_exam);
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        topBar.setViewLineVisible(View.GONE);

        codeButton.setOnClickListener(this);
        examButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.answer_invite_top));

        UserInfo userInfo = UserManager.getDefaultUserInfo();
        if (userInfo != null) {
            headImage.setCircleImageUrl(userInfo.headImg);
            tv_user_name.setText(userInfo.nickName);
            hiTitleView.setText(getString(R.string.answer_invite_hi_name, userInfo.nickName));
        }
    }

    @Override
    protected void onResume() {
        // Silent refresh on every return to the screen: openExam false only updates the button,
        // and showTip false keeps failures and blocked states from toasting.
        loadExamCheck(false, false);
        super.onResume();
    }

    public void loadExamCheck(final boolean openExam, final boolean showTip) {
        // Cleared first so a tap during the request sees null and does not act on an outdated
        // state.
        examCheckModel = null;
        BaseApi.getInstance().get("http://qa.service.example/userAnswerPaper/check", NetUtils.getCommonParams(), ExamCheckResp.class, new HttpCallbackBiz() {
            @Override
            public void onSuccessBiz(MGBaseData data) {
                ExamCheckResp resp = (ExamCheckResp) data;
                handleExamCheck(resp);
            }

            public void handleExamCheck(ExamCheckResp resp) {
                // Ignores results that arrive after the screen closes; a response with null data
                // leaves examCheckModel null, so a later tap triggers another load.
                if (!isFinishing() && resp.data != null) {
                    examCheckModel = resp.data;
                    if(openExam){
                        // Replays the exam tap that started this load; onClick runs
                        // checkExamState(true) again, which now finds the loaded model.
                        onClick(examButton);
                    }else{
                        checkExamState(showTip);
                    }
                }
            }

            @Override
            public void onFailureBiz(int errorCode, String msg) {
                // Failures stay silent for background refreshes and show the server message only
                // for loads a user tap started.
                if (!isFinishing() && showTip) {
                    ActToaster.getInstance().showToast(AnswerInviteAty.this, msg);
                }
            }
        });
    }

    /**
     * Returns true only for state "0", where the exam may open. "1" and "2" mark the button
     * selected, toast their own message when showTip is set, and return false. Any other non-null
     * state returns false without changing the button. With no model yet, it starts
     * loadExamCheck(true, true) and returns false; for example, a tap before the first response
     * leads to one load, then onClick(examButton), then state "0", then the exam page opens.
     */
    public boolean checkExamState(boolean showTip) {
        if (examCheckModel != null) {
            if ("0".equals(examCheckModel.state)) {
                examButton.setSelected(false);
                return true;
            } else if ("1".equals(examCheckModel.state)) {
                examButton.setSelected(true);
                if (showTip) {
                    ActToaster.getInstance().showToast(this, getString(R.string.answer_invite_exam_1));
                }
                return false;
            } else if ("2".equals(examCheckModel.state)) {
                examButton.setSelected(true);
                if (showTip) {
                    ActToaster.getInstance().showToast(this, getString(R.string.answer_invite_exam_2));
                }
                return false;
            }
        } else {
            loadExamCheck(true, true);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_code) {
            SM2Act.openInputInviteCode(this, REQUEST_CODE_INVITE_CODE);
        } else if (v.getId() == R.id.btn_exam) {
            // Stops here on any non-"0" state or while the check is still loading; the loaded case
            // re-enters this method by itself.
            if (!checkExamState(true)) {
                return;
            }
            // Fallback page, used when the check result gives no exam URL of its own.
            String nextUrl = "http://web.qa.service.example/m/exam.html";
            if (!TextUtils.isEmpty(examCheckModel.examUrl)) {
                nextUrl = examCheckModel.examUrl;
            }
            // Saves the URL that is about to open under preference_exam_url before navigating.
            PreferenceManager.getInstance().setString("preference_exam_url", nextUrl);
            SM2Act.toUri(this, nextUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_INVITE_CODE) {
            // Records answer access level 1 for the current user id once the code input screen
            // reports RESULT_OK.
            UserManager.saveUserAnsAuth(UserManager.getUserId(), 1);
            ActToaster.getInstance().showSuccess(this, getString(R.string.answer_invite_suc));
            // Both buttons are disabled so no second code entry or exam launch can start during
            // the 1500 ms before the screen closes.
            codeButton.setEnabled(false);
            examButton.setEnabled(false);
            codeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the finish and the jump if the user already left during the delay.
                    if (!isFinishing()) {
                        finish();
                        SM2Act.openMyAnswer(AnswerInviteAty.this);
                    }
                }
            }, 1500);
        }
    }
}
