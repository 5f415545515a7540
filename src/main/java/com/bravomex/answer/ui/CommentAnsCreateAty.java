/*
 * Lets the user write a comment or a reply on an answer, shows how many characters remain out of
 * maxLength, and sends the text through the presenter. The presenter is created first and supplies
 * the draft, the reply target and the network call, while this activity wires the views in
 * onInitView, onSetListener and onInitData. A TextWatcher keeps the send button and counter in
 * step with the text. Every way out (back key in the editor, system back, tap on the transparent
 * area) goes through goBack, which saves the trimmed text as a draft before finishing.
 */
package com.bravomex.answer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.CommentAnsCreateContract;
import com.bravomex.answer.presenter.CommentAnsCreatePresenter;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.view.AtEditText;

/**
 * 评论 - 创建页
 */
public class CommentAnsCreateAty extends BaseActivity implements View.OnClickListener, CommentAnsCreateContract.View {
    //最大字数
    public static final int maxLength = 500;

    // 字数告警
    public static final int errorColor = 0xffff7142;
    // 正常
    public static final int normalColor = 0xff333333;

    /**
     * Mention-aware editor that reports its own counted length (getRealLength), which the limit
     * checks use instead of the raw string length.
     */
    private AtEditText editText;
    private TextView sendButton;
    private TextView countText;

    private CommentAnsCreateContract.Presenter presenter;

    @Override
    protected int getActivityLayout() {
        return R.layout.comment_aty_create;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri data) {
        presenter.handlerIntent(intent, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is transparent so the area around the input card shows through; a
        // tap on root_layout in that area closes the page.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Created before super.onCreate, so the presenter already exists when the base class's
        // setup runs and handlerIntent delegates to it.
        presenter = new CommentAnsCreatePresenter(this);
        super.onCreate(savedInstanceState);
        setTintStatusBar(0, true);
        // The same animation resource is used for opening and, in onPause, for leaving, so the
        // page does not use the default slide.
        overridePendingTransition(R.anim.anim_no_quick, R.anim.anim_no_quick);
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.anim_no_quick, R.anim.anim_no_quick);
        super.onPause();
    }

    @Override
    protected void onInitView() {
        editText = ((AtEditText) findViewById(R.id.et_at));
        sendButton = ((TextView) findViewById(R.id.btn_go));
        countText = ((TextView) findViewById(R.id.tv_count));

        // Hands the editor the same limit and colours the counter uses, so its own highlighting
        // agrees with the numbers shown below it.
        editText.setCcData(maxLength, errorColor, normalColor);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.btn_at).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        //text监听器
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only while the counted length is from 1 to maxLength; empty or over-long
                // text disables sending.
                sendButton.setEnabled(isLengthInRange(false));
                // The counter shows characters left, which goes negative past the limit: 520
                // counted characters shows -20 in errorColor, and 480 shows 20 in normalColor.
                if (editText.getRealLength() <= maxLength) {
                    countText.setTextColor(normalColor);
                    countText.setText(String.valueOf(maxLength - editText.getRealLength()));
                } else {
                    countText.setTextColor(errorColor);
                    countText.setText(String.valueOf(maxLength - editText.getRealLength()));
                }

            }
        });

        //按下返回键
        editText.setOnBackListener(new AtEditText.OnBackListener() {
            @Override
            public void onClickKeyBack(TextView arg0) {
                // The back key while the editor has focus would otherwise only close the keyboard,
                // so it is routed to goBack to save the draft and leave.
                goBack();
            }
        });

    }

    @Override
    protected void onInitData() {
        // Starts disabled with a full count; setting the draft text next fires the TextWatcher,
        // which corrects both when a draft exists.
        sendButton.setEnabled(false);
        countText.setText(String.valueOf(maxLength));
        //草稿内容
        editText.setText(presenter.loadDraft());
        // Places the cursor after the restored draft so typing continues at its end.
        editText.setSelection(editText.getText().length());
        // When the presenter holds a comment id this is a reply, and the hint names the user being
        // answered.
        if (presenter.hasCommentId()) {
            editText.setHint(getString(R.string.comment_create_reply_hint, presenter.getReplyNickName()));
        }
        // The keyboard is shown 200 ms later, giving the editor time to be laid out and focusable
        // before the input method is asked to open.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.setSoftInputVisible(CommentAnsCreateAty.this, editText, true);
            }
        }, 200);

    }

    @Override
    public void postDelayed2(Runnable runnable, int delay){
        // editText is assigned only in onInitView; calls made before that are dropped, not posted.
        if (editText != null){
            editText.postDelayed(runnable, delay);
        }
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the click is handled, including the @
        // button that leaves for another screen.
        Utils.setSoftInputVisible(this, editText, false);
        if (v.getId() == R.id.btn_at) {//@
            editText.go2AtAty();
        } else if (v.getId() == R.id.root_layout) {//透明区域
            onBackPressed();
        } else if (v.getId() == R.id.btn_go) {//发送
            //快速点击
            if (Utils.isFastDoubleClick())
                return;
            // The send check uses getRealLengthIgnore, a different count from the one that enables
            // the button, and shows a toast when it fails.
            if (validateLength(true)) {
                // Sends the text with its mentions, the mentioned user ids and the mention map
                // together, so the presenter receives a consistent set.
                presenter.createComment(this, editText.getAtText(), editText.getAtUserIds(),editText.getAtMap());
            }
        }
    }

    /**
     * Same 1 to maxLength bounds as validateLength, measured with getRealLength and with no toast.
     */
    public boolean isLengthInRange(boolean isToastMsg) {
        int length = editText.getRealLength();
        return length != 0 && length <= maxLength;
    }

    public boolean validateLength(boolean isToastMsg) {
        int length = editText.getRealLengthIgnore();
        if (length == 0 || length > maxLength) {
            if (isToastMsg) {
                ActToaster.getInstance().actToast(this, R.string.comment_create_cnt_error);
            }
            return false;
        }
        return true;
    }

    public boolean saveDraft() {
        // The trimmed text is stored, so whitespace-only input is saved as an empty draft.
        String text = editText.getText().toString().trim();
        presenter.saveDraft(text);
        return true;
    }

    /**
     * 返回
     */
    public void goBack() {
        Utils.setSoftInputVisible(this, editText, false);
        // If saving reports false, a dialog asks before leaving: the first button dismisses and
        // finishes, the second only dismisses; otherwise the page finishes at once.
        if (!saveDraft()) {
            showDialog(getString(R.string.question_create_back_msg),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            dialog.dismiss();
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            dialog.dismiss();
                        }
                    }
            );
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // System back goes through the same draft-saving path as the editor's back key.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the editor, which handles the results that belong to it.
        editText.onActivityResult(this, requestCode, resultCode, data);
    }
}
