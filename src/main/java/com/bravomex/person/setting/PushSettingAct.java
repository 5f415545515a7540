/*
 * Shows and edits three push-notification switches: answer, comment and at. onInitData loads the
 * current values into settings, and updateView copies them into the checkboxes. A click flips the
 * matching field, refreshes the boxes and posts the new state, using the checkbox tag as
 * configKey. mIsEditing allows one edit in flight at a time, and a failed edit flips the field
 * back.
 */
package com.bravomex.person.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.view.TopBar;
import com.bravomex.person.setting.data.PushSettingsEditModel;
import com.bravomex.person.setting.data.PushSettingsEditResp;
import com.bravomex.person.setting.data.PushSettingsModel;
import com.bravomex.person.setting.data.PushSettingsResp;

public class PushSettingAct extends BaseActivity implements View.OnClickListener{

  /**
   * These tag strings double as the configKey values sent to the server.
   */
  private static final String ANSWER_TAG = "answer";
  private static final String COMMENT_TAG = "comment";
  private static final String AT_TAG = "at";

  /**
   * Stays null until the load succeeds with a non-null result; clicks are refused while it is
   * null.
   */
  private PushSettingsModel settings;

  /**
   * 我的>>设置>>消息提醒
   */
  private TopBar topBar;
  private CheckBox answerCheckBox;
  private CheckBox commentCheckBox;
  private CheckBox atCheckBox;

  /**
   * True from an accepted click until the edit request answers, on success or failure.
   */
  private boolean mIsEditing;

  @Override
  protected boolean needEventBus() {
    return false;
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
    return R.layout.setting_push_act;
  }

  /**
   * 所有view对象的初始化操作。
   */
  @Override
  protected void onInitView() {
    topBar = (TopBar) findViewById(R.id.setting_topbar);
    topBar.setTitle(getString(R.string.setting_push_title));
    topBar.onlyLeft(this);
    View answerView = findViewById(R.id.answer_notify);
    TextView answerText = (TextView) answerView.findViewById(R.id.setting_item_text);
    answerText.setText(getString(R.string.setting_push_answer));
    answerCheckBox = (CheckBox) answerView.findViewById(R.id.checkbox);
    // Each checkbox carries its tag, which onClick reads to know which switch was hit.
    answerCheckBox.setTag(ANSWER_TAG);
    answerCheckBox.setOnClickListener(this);
    View commentView = findViewById(R.id.comment_notify);
    TextView commentText = (TextView) commentView.findViewById(R.id.setting_item_text);
    commentText.setText(getString(R.string.setting_push_comment));
    commentCheckBox = (CheckBox) commentView.findViewById(R.id.checkbox);
    commentCheckBox.setTag(COMMENT_TAG);
    commentCheckBox.setOnClickListener(this);
    View atView = findViewById(R.id.at_notify);
    TextView atText = (TextView) atView.findViewById(R.id.setting_item_text);
    atText.setText(getString(R.string.setting_push_at));
    atCheckBox = (CheckBox) atView.findViewById(R.id.checkbox);
    atCheckBox.setTag(AT_TAG);
    atCheckBox.setOnClickListener(this);
  }

  /**
   * 所有的数据操作。
   */
  @Override
  protected void onInitData() {
    super.onInitData();
    showProgressDialog();
    GDRequest request = new GDRequest<>("http://api.example/public/profile/pushSwitch/list", PushSettingsResp.class);
    request.setParams(NetUtils.getCommonParams());
    request.setCallback(CallbackWrapper.getCallback(new Callback<PushSettingsModel>() {

      @Override
      public void onSuccess(PushSettingsModel result) {
        onSettingsLoaded(result);
      }

      public void onSettingsLoaded(PushSettingsModel result) {
        hiddenProgressDialog();
        // A null result leaves settings null, so the switches stay unusable.
        if (result != null) {
          settings = result;
          updateView();
        }
      }

      @Override
      public void onFailure(int code, String message) {
        hiddenProgressDialog();
        ActToaster.getInstance().actToast(PushSettingAct.this, message);
      }

    }));
    request.request();
  }

  private void updateView() {
    if (settings != null) {
      answerCheckBox.setChecked(settings.answer);
      commentCheckBox.setChecked(settings.comment);
      atCheckBox.setChecked(settings.at);
    }
  }

  /**
   * 统一处理各种点击事件。
   */
  @Override
  public void onClick(View v) {
    // A CheckBox flips its own state before onClick runs. The accepted path sets it again from the
    // model through updateView, and the rejected path flips it back so the display matches
    // settings.
    if (settings != null && !mIsEditing) {
      mIsEditing = true;
      String tag = (String) v.getTag();
      boolean isOn = toggleSetting(tag);
      updatePushSwitch(tag, isOn);
    } else if (v instanceof CheckBox) {
      ((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
    }
  }

  private boolean toggleSetting(String tag) {
    boolean isOn = false;
    // Returns the new value of the flipped field; an unrecognised tag changes nothing and returns
    // false.
    switch (tag) {
      case ANSWER_TAG:
        isOn = settings.answer = !settings.answer;
        updateView();
        break;
      case AT_TAG:
        isOn = settings.at = !settings.at;
        updateView();
        break;
      case COMMENT_TAG:
        isOn = settings.comment = !settings.comment;
        updateView();
        break;
    }
    return isOn;
  }

  private void updatePushSwitch(final String configKey, boolean isOn) {
    GDRequest request = new GDRequest<>("http://api.example/public/profile/pushSwitch/edit", PushSettingsEditResp.class);
    request.setParams(NetUtils.getCommonParams());
    request.setParam("configKey", configKey);
    // The new state goes out as "1" for on and "0" for off.
    request.setParam("status", isOn ? "1" : "0");
    request.setMethod("post");
    request.setCallback(CallbackWrapper.getCallback(new Callback<PushSettingsEditModel>() {

      @Override
      public void onSuccess(PushSettingsEditModel result) {
        onEditResult(result);
      }

      public void onEditResult(PushSettingsEditModel result) {
        mIsEditing = false;
      }

      @Override
      public void onFailure(int code, String message) {
        mIsEditing = false;
        // Besides clearing mIsEditing, calling toggleSetting again flips the field back and
        // refreshes the boxes, undoing the change shown at click time; no message is shown.
        toggleSetting(configKey);
      }

    }));
    request.request();

  }
}
