/*
 * Changes the signed-in user's password. submitPasswordChange checks the three fields locally, and
 * only then does changePassword post MD5 digests of the old and new passwords. The forgot-password
 * link opens the verify route. An Intent with action "action_reset_password" received through the
 * event bus closes this screen, which is why needEventBus returns true. On success a toast is
 * shown and the activity finishes 400 ms later.
 */
package com.bravomex.person.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.EncryptMD5Tools;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.view.ClearEditText;
import com.bravomex.common.view.TopBar;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class EditPasswordAct extends BaseActivity implements View.OnClickListener {

  private ClearEditText currentPswEdit;
  private ClearEditText newPswEdit;
  private ClearEditText repeatPswEdit;
  private TextView forgetPswView;
  private Button submitButton;
  private TopBar topBar;

  @Override
  protected boolean needEventBus() {
    // Opts into the base class event bus so that onReceiveIntent can get posted Intents.
    return true;
  }

  @Override
  public void handlerIntent(Intent intent, Uri uri) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getActivityLayout() {
    return R.layout.settings_edit_password_act;
  }

  /**
   * 所有view对象的初始化操作。
   */
  @Override
  protected void onInitView() {
    // The top bar shows only its left button, with this activity as its listener.
    topBar = (TopBar) findViewById(R.id.setting_topbar);
    topBar.setTitle(getString(R.string.setting_account_safe_edit_psw));
    topBar.onlyLeft(this);
    Resources resources = getResources();
    Drawable clearDrawable = resources.getDrawable(R.drawable.register_clear_icon);
    currentPswEdit = (ClearEditText) findViewById(R.id.cur_psw_et);
    currentPswEdit.setClearDrawable(clearDrawable);
    newPswEdit = (ClearEditText) findViewById(R.id.new_psw_et);
    newPswEdit.setClearDrawable(clearDrawable);
    repeatPswEdit = (ClearEditText) findViewById(R.id.repeat_psw_et);
    repeatPswEdit.setClearDrawable(clearDrawable);
    forgetPswView = (TextView) findViewById(R.id.forget_psw);
    submitButton = (Button) findViewById(R.id.submit_btn);
    forgetPswView.setOnClickListener(this);
    submitButton.setOnClickListener(this);
  }

  @Subscribe
  public void onReceiveIntent(Intent intent) {
    // Intents without an action, and every other action, are ignored.
    if (intent != null && intent.getAction() != null) {
      String action = intent.getAction();
      if ("action_reset_password".equals(action)) {
        finish();
      }
    }
  }

  /**
   * 所有的数据操作。
   */
  @Override
  protected void onInitData() {
    super.onInitData();
  }

  /**
   * 统一处理各种点击事件。
   */
  @Override
  public void onClick(View v) {
    // Compares by identity against the two stored views, so only those two views trigger anything.
    if (v == forgetPswView) {
      SM2Act.toUri(EditPasswordAct.this, "ids://verify");
    } else if (v == submitButton) {
      submitPasswordChange();
    }
  }

  /**
   * 确定修 改
   */
  private void submitPasswordChange() {
    String newPsw = newPswEdit.getText().toString();
    String currentPsw = currentPswEdit.getText().toString();
    String repeatPsw = repeatPswEdit.getText().toString();
    // Checks run in order: all three fields are non-empty, the new password passes
    // isValidPassword, it differs from the current one, and the repeat matches it; the first
    // failing check shows its toast. For example, current "abc123" and new "abc123" pass the
    // format check but stop at the same-password error.
    if ((!TextUtils.isEmpty(newPsw) && !TextUtils.isEmpty(currentPsw) && !TextUtils.isEmpty(repeatPsw))) {
      if (!RegexValidateUtil.isValidPassword(newPsw)) {
        ActToaster.getInstance().actToast(EditPasswordAct.this, R.string.err_pwd);
      } else if (newPsw.equals(currentPsw)) {
        ActToaster.getInstance().actToast(EditPasswordAct.this, R.string.setting_edit_psw_err_pwd_same);
      } else if (!newPsw.equals(repeatPsw)) {
        ActToaster.getInstance().actToast(EditPasswordAct.this, R.string.err_pwd_unsame);
      } else {
        changePassword(currentPsw, newPsw);
      }
    } else {
      ActToaster.getInstance().actToast(EditPasswordAct.this, R.string.setting_edit_psw_pls_input_psw);
    }
  }

  /**
   * 修改密码
   */
  private void changePassword(String oldPsw, String newPsw) {
    showProgressDialog();
    GDRequest request = new GDRequest<>("http://api.example/operate/user/changePass" , CommGDResultData.class);
    HashMap<String, String> params = NetUtils.getCommonParams();
    request.setMethod("post");
    // The server receives only the digests from EncryptMD5Tools.md5, never the plain text.
    params.put("oldPass", EncryptMD5Tools.md5(oldPsw));
    params.put("newPass", EncryptMD5Tools.md5(newPsw));
    request.setParams(params);
    request.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
      @Override
      public void onSuccess(Object result) {
        hiddenProgressDialog();
        ActToaster.getInstance().actToast(EditPasswordAct.this, R.string.setting_edit_psw_update_success);
        // The finish is posted 400 ms later on the edit view's handler, so it runs on the UI
        // thread after the success toast has appeared.
        newPswEdit.postDelayed(new Runnable() {
          @Override
          public void run() {
            EditPasswordAct.this.finish();
          }
        }, 400);
      }

      @Override
      public void onFailure(int code, String message) {
        hiddenProgressDialog();
        // The server's message is shown as-is, and the form keeps its input.
        ActToaster.getInstance().actToast(EditPasswordAct.this, message);
      }
    }));
    request.request();
  }
}
