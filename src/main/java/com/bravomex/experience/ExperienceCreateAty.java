/*
 * Screen for writing or editing an experience post with a title, description, purchase channel,
 * tags and images. The launching intent supplies an optional id, a type and a missionId. A
 * non-empty id makes onInitData ask the presenter for the post, and showExperience fills the
 * fields and stores the model that switches submit from create to edit. Text watchers enable the
 * send button through the lighter checkTitleAndDesc, while tapping it runs the stricter
 * checkSubmittable before submit. Backing out with any content asks for confirmation first.
 */
package com.bravomex.experience;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bravomex.R;
import com.bravomex.answer.view.InputSoftScrollView;
import com.bravomex.answer.view.QaTagAddView;
import com.bravomex.answer.view.XfEditText;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.data.ImageModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.utils.CheckLinkUtils;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.TopBar;
import com.bravomex.experience.ui.ExperiencePresent;
import com.bravomex.experience.ui.IExperienceView;
import com.bravomex.experience.ui.LinkDialog;
import com.bravomex.experience.ui.UpLoadExperiencePicView;
import com.bravomex.xfvoice.view.XfIatLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表经验/分享文本
 */

public class ExperienceCreateAty extends BaseActivity implements View.OnClickListener, InputSoftScrollView.OnInputSoftListener, IExperienceView, LinkDialog.IClickListener {

    protected TopBar topBar;
    protected InputSoftScrollView scrollView;
    protected UpLoadExperiencePicView uploadPicView;
    protected XfEditText titleEdit;
    protected EditText channelEdit;
    protected XfEditText descEdit;
    protected LinkDialog linkDialog;
    protected QaTagListView qa_list_tag;
    protected QaTagAddView addTagView;

    protected XfIatLayout xfIatLayout;

    private ExperiencePresent presenter;
    /**
     * Set only by showExperience; when it holds a non-empty experienceId, submit edits instead of
     * creating.
     */
    private ExperienceModel experienceModel;
    /**
     * From the intent extra id; a non-empty value triggers loadDetail in onInitData.
     */
    private String experienceId;
    /**
     * Intent extra type, default 0; 2 selects the punch title, and the value is sent with a
     * create.
     */
    private int mType;
    /**
     * Sent only with a create request.
     */
    private String missionId;

    @Override
    protected int getActivityLayout() {
        return R.layout.experience_aty_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new ExperiencePresent(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered through the event bus enabled by needEventBus. Events that arrive before
     * onInitView has bound qa_list_tag, or that have no action, are ignored; a tag_search_back
     * event adds its TagModel to the list.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && qa_list_tag != null) {
            String action = intent.getAction();
            if ("tag_search_back".equals(action)) {
                TagModel data = intent.getParcelableExtra("data");
                qa_list_tag.addItem(data);
                scrollView.smoothScrollTo(0, scrollView.getHeight());//置于底部
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        experienceId = intent.getStringExtra("id");
        // A missing type falls back to 0, which gets the standard write title.
        mType = intent.getIntExtra("type", 0);
        missionId = intent.getStringExtra("missionId");
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        scrollView = (InputSoftScrollView) findViewById(R.id.scroll_view);
        uploadPicView = (UpLoadExperiencePicView) findViewById(R.id.upload_pic);
        titleEdit = (XfEditText) findViewById(R.id.et_title);
        channelEdit = (EditText) findViewById(R.id.et_channel);
        descEdit = (XfEditText) findViewById(R.id.et_desc);
        xfIatLayout = (XfIatLayout) findViewById(R.id.layout_xf);

        // The tag list starts empty and is handed to the add button; showExperience replaces its
        // data when editing.
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        addTagView = (QaTagAddView) findViewById(R.id.img_add_tag);

        //init tag
        qa_list_tag.setData(null, QaTagListView.TYPE_EXPERIENCE_CREATE);
        addTagView.setQaTagListView(qa_list_tag);

        // Only the description supports @ mentions; both editors share one voice-input layout and
        // get their length limits and colors.
        titleEdit.setNeedAt(false);
        titleEdit.setXfIatLayout(xfIatLayout);
        titleEdit.setTextColor(TITLE_COLOR);
        titleEdit.setCcData(TITLE_MAX_LENGTH, ERROR_COLOR, TITLE_COLOR);
        descEdit.setXfIatLayout(xfIatLayout);
        descEdit.setTextColor(DESC_COLOR);
        descEdit.setCcData(DESC_MAX_LENGTH, ERROR_COLOR, DESC_COLOR);
    }

    @Override
    protected void onSetListener() {
        scrollView.setOnInputSoftListener(this);
        findViewById(R.id.btn_at).setOnClickListener(this);
        findViewById(R.id.btn_link).setOnClickListener(this);
        topBar.setBackBtnFinish(this);
        // Send stays disabled until a watcher finds a valid title and description.
        topBar.mTextRight.setEnabled(false);

        //add text change listener
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the lighter check: any non-zero title and description within the limits
                // enable the button, while the description minimum is enforced only on tap.
                boolean canSubmit = checkTitleAndDesc(false);
                topBar.mTextRight.setEnabled(canSubmit);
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
                boolean canSubmit = checkTitleAndDesc(false);
                topBar.mTextRight.setEnabled(canSubmit);
            }
        });
        channelEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns with a toast; the blocking check is repeated in checkSubmittable.
                String content = s.toString().trim();
                if (!CheckLinkUtils.isLinkAllowed(content)) {
                    ActToaster.getInstance().showIconToast(ExperienceCreateAty.this, R.drawable.toast_icon_error, getString(R.string.input_link_forbidden),
                            0);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // Type 2 gets the punch title; every other value gets the write title.
        if (mType == 2) {
            this.topBar.setTitle(getString(R.string.experience_for_punch));
        } else {
            this.topBar.setTitle(getString(R.string.experience_write));
        }
        topBar.setRightText(getString(R.string.experience_send), this);  //提交
        topBar.mTextRight.setEnabled(false);
        // An empty id means a new post, so no detail is loaded.
        if (!TextUtils.isEmpty(experienceId)) {
            presenter.loadDetail(this, experienceId);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard.
        Utils.setSoftInputVisible(this, titleEdit, false);
        if (v.getId() == R.id.topbar_text_right) {
            if (checkSubmittable(true)) {
                submit();
            }
        } else if (v.getId() == R.id.btn_at) {
            descEdit.go2AtAty();  //at
        } else if (v.getId() == R.id.btn_link) {
            // A new dialog is built on each tap and kept in the field, so onPause and the link
            // callbacks can dismiss it.
            linkDialog = new LinkDialog(this, this);  //添加链接
            if (!linkDialog.isShowing()) {
                linkDialog.show();
            }
        }
    }

    public void submit() {
        // Edit mode needs a loaded model with an id. Edit also sends the tag and image model
        // lists, while create sends mType and missionId instead.
        if (experienceModel != null && !TextUtils.isEmpty(experienceModel.experienceId)) {
            //edit
            presenter.editExperience(this, experienceModel.experienceId, titleEdit.getText().toString(),
                    descEdit.getAtText().toString(), descEdit.getAtUserIds(), descEdit.getAtMap(), qa_list_tag.getTagTextByQuote(), qa_list_tag.getTagList(),
                    uploadPicView.getImages(), uploadPicView.getImageList(), channelEdit.getText().toString());

        } else {
            //create
            presenter.createExperience(this, titleEdit.getText().toString(),
                    descEdit.getAtText().toString(), descEdit.getAtUserIds(), descEdit.getAtMap(), qa_list_tag.getTagTextByQuote(), uploadPicView.getImages(),
                    channelEdit.getText().toString(), mType, missionId);
        }
    }

    @Override
    public void onInputSoftShow(boolean isShow) {
        // When the keyboard hides, focus moves to the channel field, the voice layout is hidden
        // and the add-tag button returns. When it shows, the button becomes INVISIBLE, which keeps
        // its space.
        if (!isShow) {
            channelEdit.requestFocus();
            xfIatLayout.setVisibility(View.GONE);
            addTagView.setVisibility(View.VISIBLE);
        } else {
            addTagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses getRealLength and fails on an empty or overlong title or description; a 51-unit title
     * fails against the limit of 50. With showError the matching toast is shown.
     */
    public boolean checkTitleAndDesc(boolean showError) {
        int titleLength = titleEdit.getRealLength();
        if (titleLength == 0 || titleLength > TITLE_MAX_LENGTH) {
            if (showError) {
                ActToaster.getInstance().actToast(this, R.string.answer_create_title_error);
            }
            return false;
        }
        int descLength = descEdit.getRealLength();
        if (descLength == 0 || descLength > DESC_MAX_LENGTH) {
            if (showError) {
                ActToaster.getInstance().actToast(this, R.string.answer_create_desc_error);
            }
            return false;
        }
        return true;
    }

    /**
     * Checks in order and stops at the first failure: images still uploading, title length 1 to
     * 50, description length 8 to DESC_MAX_LENGTH, then an allowed channel link. Lengths come from
     * getRealLengthIgnore, so a 5-unit description can enable the button yet fail here.
     */
    public boolean checkSubmittable(boolean showError) {
        if (uploadPicView.isUploading()) {
            if (showError) {
                ActToaster.getInstance().actToast(this, R.string.answer_create_img_uploading);
            }
            return false;
        }
        int titleLength = titleEdit.getRealLengthIgnore();
        if (titleLength == 0 || titleLength > TITLE_MAX_LENGTH) {
            if (showError) {
                ActToaster.getInstance().actToast(this, R.string.answer_create_title_error);
            }
            return false;
        }
        int descLength = descEdit.getRealLengthIgnore();
        if (descLength < DESC_MIN_LENGTH || descLength > DESC_MAX_LENGTH) {
            if (showError) {
                ActToaster.getInstance().actToast(this, R.string.answer_create_desc_error);
            }
            return false;
        }
        String str = channelEdit.getText().toString().trim();
        if (!CheckLinkUtils.isLinkAllowed(str)) {
            if (showError) {
                ActToaster.getInstance().showIconToast(this, R.drawable.toast_icon_error, getString(R.string.input_link_forbidden),
                        0);
            }
            return false;
        }
        return true;
    }

    /**
     * Any picture, an upload in progress, a non-blank title, description or channel, or non-empty
     * tag text counts as content.
     */
    public boolean isContentEmpty() {
        if (!TextUtils.isEmpty(uploadPicView.getImages()) || uploadPicView.isUploading()
                || titleEdit.getText().toString().trim().length() > 0 || descEdit.getText().toString().trim().length() > 0
                || channelEdit.getText().toString().trim().length() > 0 || qa_list_tag.getTagText().length() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Utils.setSoftInputVisible(this, titleEdit, false);
        // With content, the first dialog button finishes the screen and the second only dismisses
        // the dialog.
        if (!isContentEmpty()) {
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
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the link dialog so it is not left showing while the screen is paused.
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picture view when it is bound, then to the description editor
        // and the tag button.
        if (uploadPicView != null) {
            uploadPicView.onActivityResult(requestCode, resultCode, data);
        }
        descEdit.onActivityResultLink(this, requestCode, resultCode, data);   //at
        addTagView.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onLinkConfirmed(String linkText, String url) {
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
        // Inserts the link text with its url as a span in the description.
        descEdit.addSpan(linkText, url);
    }

    @Override
    public void onLinkCancelled() {
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hiddenProgressDialog();
    }

    @Override
    public void showExperience(ExperienceModel model) {
        // A null model is ignored, which leaves the screen in create mode.
        if (model != null) {
            this.experienceModel = model;
            // Image URLs are copied out of the ImageModel list; an empty or null list leaves the
            // picture view unchanged.
            if (!ArrayUtils.isNullOrEmpty(model.imageList)) {
                List<String> images = new ArrayList<String>();
                for (ImageModel imageModel : model.imageList) {
                    images.add(imageModel.image);
                }
                uploadPicView.setData(images);
            }
            titleEdit.setText(model.title);
            descEdit.setAtText(model.content, model.userAt);
            channelEdit.setText(model.purchaseChannel);
            qa_list_tag.setData(model.tags, QaTagListView.TYPE_EXPERIENCE_CREATE);
        }
    }

    /**
     * Title limit, in the units returned by getRealLength and getRealLengthIgnore.
     */
    public static final int TITLE_MAX_LENGTH = 50;
    /**
     * Minimum description length, checked only on submit.
     */
    public static final int DESC_MIN_LENGTH = 8;
    /**
     * Opaque ARGB colors for the editors; ERROR_COLOR goes to setCcData together with each limit.
     */
    public static final int TITLE_COLOR = 0xFF333333;
    public static final int DESC_COLOR = 0xFF666666;
    public static final int ERROR_COLOR = 0xFFFF7142;
    /**
     * Upper description limit, used by both checks and by setCcData; unlike the constants above,
     * it is an instance field that can be changed.
     */
    public int DESC_MAX_LENGTH = 3000;
}
