/*
 * Older answer-creation screen that collects a title, a description with @-mentions, an optional
 * purchase channel, one picture and tags, and fills them in from an existing answer when the
 * presenter's loadAnswer calls back refreshUi. onInitView binds the widgets and sets the length
 * limits. onSetListener adds text watchers that recount the remaining characters and toggle the
 * send button through isContentValid, and onInitData sets the starting counts before loading. Tags
 * picked on a separate search screen arrive as an event-bus intent. Pressing back asks for
 * confirmation before discarding any non-empty input. Picture state is forwarded through the
 * pause, activity-result and instance-state callbacks.
 */
package com.bravomex.answer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.AnswerCreateContract;
import com.bravomex.answer.presenter.AnswerCreatePresenter;
import com.bravomex.answer.view.AnswerCreatePicView;
import com.bravomex.answer.view.InputSoftScrollView;
import com.bravomex.answer.view.QaTagAddView;
import com.bravomex.answer.view.XfEditText;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.TopBar;
import com.bravomex.xfvoice.view.XfIatLayout;
import com.squareup.otto.Subscribe;

@Deprecated
public class AnswerCreateAty180 extends BaseActivity
        implements View.OnClickListener, AnswerCreateContract.View,
        AnswerCreatePicView.OnPicListener, InputSoftScrollView.OnInputSoftListener{

    private TopBar topBar;

    // 上传图片
    private AnswerCreatePicView picView;

    // 必填 提交项
    private XfEditText titleEdit, descEdit;
    //自动滚动到目标高度的控件
    private InputSoftScrollView scrollView;
    private XfIatLayout iatLayout;
    // 可选项 提交项
    private EditText channelEdit;
    // 剩余字数
    private TextView titleCountView, descCountView;
    // 标签布局
    private QaTagListView qa_list_tag;
    private QaTagAddView addTagView;

    private AnswerCreateContract.Presenter presenter;

    /**
     * The limits are compared against getRealLength or getRealLengthIgnore, not String.length.
     * DESC_MIN_LENGTH is checked only by isDraftValid.
     */
    public static final int TITLE_MAX_LENGTH = 50;
    public static final int DESC_MIN_LENGTH = 8;
    public static final int DESC_MAX_LENGTH = 1000;

    /**
     * These are ARGB colors. ERROR_COLOR marks a count that has gone past its limit.
     */
    public static final int TITLE_COLOR = 0xff333333;
    public static final int DESC_COLOR = 0xff666666;
    public static final int ERROR_COLOR = 0xffff7142;

    @Override
    protected int getActivityLayout() {
        return R.layout.answer_aty_create;
    }

    @Override
    protected void handlerIntent(Intent data, Uri uri) {
        presenter.handlerIntent(data, uri);
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // qa_list_tag is null until onInitView runs, so events that arrive earlier are dropped.
        // Only the "tag_search_back" action adds a tag.
        if (intent != null && intent.getAction() != null
                && qa_list_tag != null
                && "tag_search_back".equals(intent.getAction())) {
            // 在搜索标签页中选择过标签
            TagModel model = intent.getParcelableExtra("data");
            // The model read from the "data" extra is added without a null check.
            qa_list_tag.addItem(model);
            scrollView.smoothScrollTo(0, scrollView.getHeight()); // 滚动到底部
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    // 在 super.onCreate 之前创建 presenter
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate so that handlerIntent finds it set if the
        // base onCreate calls it.
        presenter = new AnswerCreatePresenter(this);
        super.onCreate(savedInstanceState);
    }

    // 根据页面布局，查找Aty内的组件
    @Override
    protected void onInitView() {
        // 标题栏
        topBar = (TopBar) findViewById(R.id.topbar);

        scrollView = (InputSoftScrollView) findViewById(R.id.scroll_view);
        picView = (AnswerCreatePicView) findViewById(R.id.pic_layout);

        titleEdit = (XfEditText) findViewById(R.id.et_title);
        channelEdit = (EditText) findViewById(R.id.et_channel);
        descEdit = (XfEditText) findViewById(R.id.et_desc);
        iatLayout = (XfIatLayout) findViewById(R.id.layout_xf);

        // 辅助文字
        titleCountView = (TextView) findViewById(R.id.tv_title_count);
        descCountView = (TextView) findViewById(R.id.tv_desc_count);
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        addTagView = (QaTagAddView) findViewById(R.id.img_add_tag);
        // The tag list starts empty. addTagView is linked to it so that tags added through that
        // view land in this list.
        qa_list_tag.setData(null, QaTagListView.TYPE_ANS_CREATE);
        addTagView.setQaTagListView(qa_list_tag);

        // 设置讯飞
        titleEdit.setNeedAt(false);
        titleEdit.setXfIatLayout(iatLayout);
        titleEdit.setTextColor(TITLE_COLOR);
        titleEdit.setCcData(TITLE_MAX_LENGTH, ERROR_COLOR, TITLE_COLOR);

        descEdit.setXfIatLayout(iatLayout);
        descEdit.setTextColor(DESC_COLOR);
        descEdit.setCcData(DESC_MAX_LENGTH, ERROR_COLOR, DESC_COLOR);
    }

    // 给不同的组件添加监听器
    @Override
    protected void onSetListener() {
        scrollView.setOnInputSoftListener(this);
        findViewById(R.id.btn_at).setOnClickListener(this);
        topBar.setBackBtnFinish(this);
        // Send stays disabled until a watcher finds both fields valid.
        topBar.mTextRight.setEnabled(false);
        picView.setOnPicListener(this);

        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-checks both fields through isContentValid(false), which shows no
                // toast. The send button is enabled only when title and description are both
                // non-empty and within their maximums.
                topBar.mTextRight.setEnabled(isContentValid(false));
                if (titleEdit.getRealLength() <= TITLE_MAX_LENGTH) {
                    titleCountView.setTextColor(TITLE_COLOR);
                    // The count can go negative. For example, a real length of 20 shows "30" in
                    // TITLE_COLOR, and a real length of 53 shows "-3" in ERROR_COLOR.
                    titleCountView.setText(
                            String.valueOf(TITLE_MAX_LENGTH - titleEdit.getRealLength())
                    );
                } else {
                    titleCountView.setTextColor(ERROR_COLOR);
                    titleCountView.setText(
                            String.valueOf(TITLE_MAX_LENGTH - titleEdit.getRealLength())
                    );
                }
            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                topBar.mTextRight.setEnabled(isContentValid(false));
                // With the 1000 limit, a real length of 990 shows "10", and a real length of 1003
                // shows "-3" in ERROR_COLOR.
                if (descEdit.getRealLength() <= DESC_MAX_LENGTH) {
                    descCountView.setTextColor(TITLE_COLOR);
                    descCountView.setText(
                            String.valueOf(DESC_MAX_LENGTH - descEdit.getRealLength())
                    );
                } else {
                    descCountView.setTextColor(ERROR_COLOR);
                    descCountView.setText(
                            String.valueOf(DESC_MAX_LENGTH - descEdit.getRealLength())
                    );
                }
            }
        });
    }

    // 根据跳转页面的参数，初始化Aty内的组件，进行数据初始化
    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.answer_create_title));
        // The counters start at the full limits. Text loaded later by refreshUi goes through
        // setText, which fires the watchers and updates them.
        titleCountView.setText(String.valueOf(TITLE_MAX_LENGTH));
        descCountView.setText(String.valueOf(DESC_MAX_LENGTH));
        topBar.setRightText(getString(R.string.comment_create_send), this);
        topBar.mTextRight.setEnabled(false);

        presenter.loadAnswer(this);
    }

    @Override
    public void refreshUi(AnswerModel data) {
        if (data != null) {
            titleEdit.setText(data.title);
            descEdit.setAtText(data.content, data.userAt);
            channelEdit.setText(data.purchasechannel);
            // 设置上传的图片
            picView.setUploadImgUrl(data.image, data.imgWidth, data.imgHeight);
            qa_list_tag.setData(data.tagList, QaTagListView.TYPE_ANS_CREATE);
        }
    }

    /**
     * 所有的点击处理
     * @param v 哪个组件被点击
     */
    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the clicked id is checked.
        Utils.setSoftInputVisible(this, titleEdit, false);
        switch (v.getId()) {
            case R.id.topbar_text_right: {
                // Repeated fast taps on send are ignored.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Send runs the stricter isDraftValid with toasts. It uses the ignore-length
                // counts and also requires at least DESC_MIN_LENGTH, which isContentValid does not
                // check.
                if (!isDraftValid(true)) {
                    return;
                }
            }
            break;
            case R.id.btn_at: {
                descEdit.go2AtAty();
            }
            break;
        }
    }

    @Override
    public void onNextClick() {
        // The title, description and channel sections are revealed. The 300 ms delay lets the
        // newly shown layouts be laid out before scrolling to the offset picView reports.
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.channel_layout).setVisibility(View.VISIBLE);
        topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, picView.getShouldScrollY());
            }
        }, 300);
    }

    @Override
    public void onInputSoftShow(boolean isShow) {
        // When the keyboard hides, focus moves to the channel field, the voice layout is removed
        // and the add-tag view appears. When the keyboard shows, the add-tag view becomes
        // INVISIBLE, which keeps its space in the layout.
        if (!isShow) {
            channelEdit.requestFocus();
            iatLayout.setVisibility(View.GONE);
            addTagView.setVisibility(View.VISIBLE);
        } else {
            addTagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 内容有效性检查
     * 所有提交条件
     */
    public boolean isContentValid(boolean needTip) {
        // The title is checked first, so its toast wins when both fields fail. Zero length or more
        // than the maximum fails.
        if (titleEdit.getRealLength() == 0 || titleEdit.getRealLength() > TITLE_MAX_LENGTH) {
            if (needTip) {

                ActToaster.getInstance().actToast(this,
                        R.string.answer_create_title_error);
            }
            return false;
        }
        if (descEdit.getRealLength() == 0 || descEdit.getRealLength() > DESC_MAX_LENGTH) {
            if (needTip) {

                ActToaster.getInstance().actToast(this,
                        R.string.answer_create_desc_error);
            }
            return false;
        }
        return true;
    }

    public boolean isDraftValid(boolean needTip) {
        if (titleEdit.getRealLengthIgnore() == 0
                || titleEdit.getRealLengthIgnore() > TITLE_MAX_LENGTH) {
            if (needTip) {
                ActToaster.getInstance().actToast(this,
                        R.string.answer_create_title_error);
            }
            return false;
        }
        // The description must be between 8 and 1000 inclusive by this count: 7 fails, 8 passes
        // and 1001 fails.
        if (descEdit.getRealLengthIgnore() < DESC_MIN_LENGTH
                || descEdit.getRealLengthIgnore() > DESC_MAX_LENGTH) {
            if (needTip) {
                ActToaster.getInstance().actToast(this,
                        R.string.answer_create_desc_error);
            }
            return false;
        }

        return true;
    }

    public boolean isEmpty() {
        // Lengths are taken after trimming, so whitespace-only fields count as empty. The screen
        // counts as empty only when all five inputs are empty.
        if(titleEdit.getText().toString().trim().length() == 0
                && descEdit.getText().toString().trim().length() == 0
                && TextUtils.isEmpty(picView.getUploadImgUrl())
                && channelEdit.getText().toString().trim().length() == 0
                && qa_list_tag.getTagText().length() == 0){
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Utils.setSoftInputVisible(this, titleEdit, false);

        // Non-empty input opens a dialog: confirming finishes the screen and cancelling only
        // dismisses the dialog. Empty input finishes directly; super.onBackPressed is never
        // called.
        if(!isEmpty()){
            showDialog(getString(R.string.question_create_back_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else{
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (picView != null) {
            // picView's dialog is dismissed before the activity pauses.
            picView.dismissDialog();
        }

        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (picView != null) {
            // Every result goes to picView first and then to descEdit; super.onActivityResult is
            // not called. descEdit is used without a null check.
            picView.onActivityResult(requestCode, resultCode, data);
        }
        descEdit.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (picView != null) {
            // The picture state is written into the same bundle before the base class saves its
            // own state.
            picView.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (picView != null) {
            // The picture state is restored before super.onRestoreInstanceState runs.
            picView.onRestoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}
