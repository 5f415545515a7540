/*
 * Lets the signed-in user type an invite code and checks it with the server. The confirm button is
 * enabled only while the field has text. A success toasts, returns RESULT_OK to the caller and
 * closes the screen. A failure shows the server's reason and keeps the screen open for another
 * try. Touching the scroll area or pressing back hides the soft keyboard.
 */
package com.bravomex.answer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;

import java.util.Map;

/**
 * 邀请码输入页
 */
public class AnswerInviteCodeInputAty extends BaseActivity implements View.OnClickListener {
    private TextView confirmButton;
    private EditText codeInput;

    private TopBar topBar;
    private TextView tv_user_name;
    private WebImageView headImage;

    @Override
    protected int getActivityLayout() {
        return R.layout.answer_aty_invite_code_input;
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        headImage =(WebImageView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        codeInput = (EditText) findViewById(R.id.et_code);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        topBar.setViewLineVisible(View.GONE);

        confirmButton.setOnClickListener(this);
        findViewById(R.id.scroll_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the scroll area; returning false lets the
                // scroll view still handle the touch.
                Utils.setSoftInputVisible(AnswerInviteCodeInputAty.this, codeInput, false);

                return false;
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, so "   " enables the button even though
                // submitInviteCode then does nothing with it.
                confirmButton.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.answer_invite_code_top));
        // Starts disabled because the field is empty and the text watcher only fires after an
        // edit.
        confirmButton.setEnabled(false);

        UserInfo userInfo = UserManager.getDefaultUserInfo();
        if (userInfo != null) {
            headImage.setCircleImageUrl(userInfo.headImg);
            tv_user_name.setText(userInfo.nickName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            submitInviteCode(codeInput.getText().toString().trim());
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the screen closes so it does not stay up over the previous
        // screen.
        Utils.setSoftInputVisible(this, codeInput, false);
        super.onBackPressed();
    }

    /**
     * Does nothing for an empty code; callers pass the trimmed field text. Otherwise it adds the
     * code as "vcode" to the common request parameters.
     */
    public void submitInviteCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            Map maps = NetUtils.getCommonParams();
            maps.put("vcode", code);
            BaseApi.getInstance().get("http://qa.service.example/public/invite/check", maps, MGBaseData.class, new HttpCallbackBiz<MGBaseData>() {
                @Override
                public void onSuccessBiz(MGBaseData result) {
                    if (!isFinishing()) {
                        ActToaster.getInstance().showSuccess(AnswerInviteCodeInputAty.this, getString(R.string.answer_invite_code_success));
                        // RESULT_OK is the only outcome this screen sets, and it is set only on a
                        // successful check. A caller waiting for this result relies on that.
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailureBiz(int errCode, String reason) {
                    if (!isFinishing()) {
                        // Shows the server-supplied reason and keeps the typed code so the user
                        // can edit and resubmit.
                        ActToaster.getInstance().showToast(AnswerInviteCodeInputAty.this, reason);
                    }
                }
            });
        }
    }
}
