/*
 * Screen where the signed-in user enters a family code and submits it for checking. The OK button
 * is enabled once the text reaches six characters. A click trims the text, checks it with the
 * password-style regex and sends it as a GET query. On success the screen toasts, posts an
 * action_family_code Intent on the Otto bus and closes; on failure it shows the returned text.
 */
package com.bravomex.person.familycode;

import android.content.Intent;
import android.os.Bundle;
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
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;

import java.util.Map;

public class FamilyCodeAct extends BaseActivity implements View.OnClickListener {
    private TopBar topBar;
    private WebImageView headImageView;
    private EditText codeEditText;
    private TextView okButton;
    private TextView tv_user_name;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected int getActivityLayout() {
        return R.layout.aty_family_code_input;
    }

    /**
     * Views looked up here are used by onSetListener and onInitData, which therefore depend on
     * this hook running first.
     */
    @Override protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.topbar);
        headImageView = (WebImageView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        codeEditText = (EditText) findViewById(R.id.et_code);
        okButton = (TextView) findViewById(R.id.btn_ok);
    }

    @Override protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        topBar.setViewLineVisible(View.GONE);
        okButton.setOnClickListener(this);
        findViewById(R.id.scroll_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the scroll view and scrolling works
                // while the keyboard closes.
                Utils.setSoftInputVisible(FamilyCodeAct.this,codeEditText,false);
                return false;
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Counts untrimmed text, spaces included: "12345" leaves the button disabled and
                // unselected, while "123456" enables and selects it.
                if (s != null && s.length() >= 6) {
                    okButton.setEnabled(true);
                    okButton.setSelected(true);
                } else {
                    okButton.setEnabled(false);
                    okButton.setSelected(false);
                }
            }
        });
    }

    @Override protected void onInitData() {
        topBar.setTitle(getString(R.string.family_code_title_info));
        // Disabled up front because the watcher only runs after the first edit.
        okButton.setEnabled(false);
        UserInfo userInfo = UserManager.getDefaultUserInfo();
        // Without a stored user the avatar and name are left unset.
        if (userInfo != null) {
            headImageView.setCircleImageUrl(userInfo.headImg);
            tv_user_name.setText(userInfo.nickName);
        }
    }

    @Override public void onClick(View v) {
        if(v.getId()==R.id.btn_ok){
            submitFamilyCode(codeEditText.getText().toString().trim());
        }
    }

    @Override public void onBackPressed() {
        Utils.setSoftInputVisible(this,codeEditText,false);
        super.onBackPressed();
    }

    /**
     * Public and not gated by the length check, so a direct caller with a short code meets only
     * the empty and regex checks.
     */
    public void submitFamilyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }


        // Rejected codes show a local error and never reach the network.
        if(code.length()>0&&!RegexValidateUtil.isValidPasswordNoSymbol(code)){
            ActToaster.getInstance().showError(this,getResources().getString(R.string.err_family_code));
            return;
        }

        Map params = NetUtils.getCommonParams();
        params.put("familyCode", code);
        BaseApi baseApi = BaseApi.getInstance();
        baseApi.get("http://qa.app.example/public/profile/familyCodeCheck", params, MGBaseData.class, new HttpCallbackBiz<MGBaseData>() {
            @Override
            public void onSuccessBiz(MGBaseData baseData) {

                // The response may arrive after the user left; the guard avoids toasting or
                // finishing an activity already closing.
                if (!isFinishing()) {
                    ActToaster.getInstance().showSuccess(FamilyCodeAct.this, getString(R.string.family_invite_code_success));
                    Intent intent = new Intent();
                    // Otto subscribers match on this action string to react to the accepted code.
                    intent.setAction("action_family_code");
                    OttoEvent.getBus().post(intent);
                    finish();
                }
            }

            @Override
            public void onFailureBiz(int errCode, String jsonResult) {
                if (!isFinishing()) {
                    // The failure text from the callback is shown as is.
                    ActToaster.getInstance().showError(FamilyCodeAct.this, jsonResult);
                }
            }
        });
    }
}
