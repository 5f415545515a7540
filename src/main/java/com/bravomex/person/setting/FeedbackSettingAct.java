/*
 * Collects free-text feedback and an optional contact and posts them in one request. A text
 * watcher updates the remaining-character counter and marks the top bar's right commit text as
 * selected while the feedback is non-empty. onClick submits only while that view is selected, so
 * empty feedback is never sent. On success a toast shows and the screen closes after 500 ms; on
 * failure a fixed failure toast shows.
 */
package com.bravomex.person.setting;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.data.resp.CommGDResultData;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.view.TopBar;

public class FeedbackSettingAct extends BaseActivity implements View.OnClickListener{

  /**
   * Used only for the remaining-count display; nothing here cuts input at this length.
   */
  private static final int MAX_FEEDBACK_LENGTH = 500;
  /**
   * 我的>>设置>>帮助与反馈
   */
  private TopBar topBar;
  private EditText feedbackEdit;
  private EditText contactEdit;
  private TextView remainCountText;

  @Override
  protected boolean needEventBus() {
    // This screen does not use the event bus.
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
    return R.layout.setting_feedback_act;
  }

  /**
   * 所有view对象的初始化操作。
   */
  @Override
  protected void onInitView() {
    topBar = (TopBar) findViewById(R.id.setting_topbar);
    topBar.setTitle(getString(R.string.setting_feedback_title));
    // The right text gets this activity as its click listener, and onClick then checks its
    // selected state.
    topBar.setRightText(getString(R.string.setting_feedback_commit), this);
    topBar.setBtnLeft(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The unselected state maps to the first color and the selected state to the second, so the
    // commit text changes color as feedback appears or is cleared.
    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}},
            new int[]{Color.parseColor("#999999"), Color.parseColor("#FE7244")});
    topBar.mTextRight.setTextColor(colorStateList);
    // Starts unselected, so commit does nothing until text is typed.
    topBar.mTextRight.setSelected(false);
    feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
    contactEdit = (EditText) findViewById(R.id.feedback_contact_edit);
    remainCountText = (TextView) findViewById(R.id.remain_text_count);
    feedbackEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        int sLength = 0;
        if (feedbackEdit.getText() != null) {
          sLength = feedbackEdit.getText().toString().length();
          topBar.mTextRight.setSelected(sLength > 0);
        }
        // Shows 500 minus the current length, for example "380" for 120 characters; a longer text
        // yields a negative number.
        remainCountText.setText(Integer.toString(MAX_FEEDBACK_LENGTH - sLength));
      }
    });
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
    // The view is selected only while feedbackEdit has text, as set by the watcher above.
    if (v.isSelected()) {
      submitFeedback();
    }
  }

  /**
   * 提交反馈
   */
  private void submitFeedback() {
    String mSend = feedbackEdit.getText().toString();
    String contact = "";
    // A null Editable leaves contact as an empty string, which is still sent.
    if (contactEdit.getText() != null) {
      contact = contactEdit.getText().toString();
    }
    GDRequest request = new GDRequest<>("http://api.example/feedback/add", CommGDResultData.class);
    request.setParams(NetUtils.getCommonParams());
    request.setMethod("post");
    request.setParam("content", mSend);
    request.setParam("contact", contact);
    request.setCallback(CallbackWrapper.getCallback(new Callback<Object>() {
      @Override
      public void onSuccess(Object result) {
        hiddenProgressDialog();
        ActToaster.getInstance().actToast(FeedbackSettingAct.this, R.string.mine_feedback_success);
        feedbackEdit.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Avoids finishing twice if the user already left during the delay.
            if (!isFinishing()) {
              finish();
            }
          }
        }, 500);
      }

      @Override
      public void onFailure(int code, String message) {
        hiddenProgressDialog();
        ActToaster.getInstance().actToast(FeedbackSettingAct.this, R.string.mine_feedback_failed);
      }
    }));
    // The dialog is shown after the callback is set and before the request fires, and both
    // callbacks hide it.
    showProgressDialog();
    request.request();
  }
}
