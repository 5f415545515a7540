/*
 * Collects the first step of a new or edited question: a title, a description and tags, with live
 * remaining-character counters under each field. The presenter is built in onCreate, receives the
 * launch intent, and reports any existing question through onTagListLoaded, which pre-fills the
 * fields and the tag list. Text watchers keep the top-bar Next button enabled only while both
 * fields are non-empty and within their maximum lengths. The stricter checkInputValid runs on tap
 * before the category screen is opened for result, and a RESULT_OK from that screen closes this
 * one too.
 */
package com.bravomex.question.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.answer.view.InputSoftScrollView;
import com.bravomex.answer.view.QaTagAddView;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.LengthEditText;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.TopBar;
import com.bravomex.question.QuestionCreateContract;
import com.bravomex.question.data.resp.QuestionTagListResp;
import com.bravomex.question.presenter.QuestionCreatePresenter;
import com.squareup.otto.Subscribe;

public class QuestionCreateAty extends BaseActivity implements View.OnClickListener,
        InputSoftScrollView.OnInputSoftListener, QuestionCreateContract.View {

    /**
     * Request code for the category screen opened from onClick; onActivityResult finishes this
     * screen only when this request returns RESULT_OK.
     */
    public static final int REQUEST_CODE_QUESTION_CREATE = 111;

    // 标题最大限制
    public static final int TITLE_MAX_LENGTH = 50;
    // 描述最小限制
    public static final int DESC_MIN_LENGTH = 8;
    // 描述最大限制
    public static final int DESC_MAX_LENGTH = 1000;

    private TopBar topBar;

    private LengthEditText etTitle;
    private LengthEditText etDesc;

    // 文字颜色，最后一个为输入超出时的颜色
    public static final int COLOR_TEXT_NORMAL = 0xFF333333;
    public static final int COLOR_TEXT_HINT = 0xFF666666;
    public static final int COLOR_TEXT_OVER_LIMIT = 0xFFFF7142;
    private TextView tvTitleCount;
    private TextView tvDescCount;
    private InputSoftScrollView scrollView;

    /**
     * Holds the chosen tags; its tag text and tag list are forwarded to the category screen and
     * also decide whether a back press needs a confirmation.
     */
    private QaTagListView qa_list_tag;
    /**
     * Add-tag button linked to qa_list_tag in onInitView; it is hidden while the soft keyboard is
     * up.
     */
    private QaTagAddView tagAddView;

    /**
     * Supplies the question being edited and the category list that onClick forwards to the next
     * screen.
     */
    private QuestionCreateContract.Presenter presenter;

    @Override
    protected int getActivityLayout() {
        return R.layout.question_aty_create;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        presenter.handlerIntent(intent, uri);
    }

    /**
     * Event bus callback, which needEventBus turns on. A tag picked on the tag search screen comes
     * back as a "tag_search_back" intent, and its "data" parcelable is appended to the tag list.
     * The null check on qa_list_tag skips events delivered before onInitView has set it.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && qa_list_tag != null) {
            if ("tag_search_back".equals(intent.getAction())) {
                TagModel tagModel = intent.getParcelableExtra("data");
                qa_list_tag.addItem(tagModel);
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate so that any overridden hook the base
        // class runs during that call, such as handlerIntent, finds it non-null.
        presenter = new QuestionCreatePresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        scrollView = (InputSoftScrollView) findViewById(R.id.scroll_view);
        etTitle = (LengthEditText) findViewById(R.id.et_title);
        etDesc = (LengthEditText) findViewById(R.id.et_desc);

        tvTitleCount = (TextView) findViewById(R.id.tv_title_count);
        tvDescCount = (TextView) findViewById(R.id.tv_desc_count);

        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        tagAddView = (QaTagAddView) findViewById(R.id.img_add_tag);

        // The tag list starts empty; an existing question's tags are filled in later by
        // onTagListLoaded.
        qa_list_tag.setData(null, QaTagListView.TYPE_QUESTION_CREATE);
        tagAddView.setQaTagListView(qa_list_tag);

        etTitle.setTextColor(COLOR_TEXT_NORMAL);
        etDesc.setTextColor(COLOR_TEXT_HINT);
        // Each field gets its maximum length, the over-limit color and the color to return to when
        // back in range; the description uses the hint color as its normal color.
        etTitle.setCcData(TITLE_MAX_LENGTH, COLOR_TEXT_OVER_LIMIT, COLOR_TEXT_NORMAL);
        etDesc.setCcData(DESC_MAX_LENGTH, COLOR_TEXT_OVER_LIMIT, COLOR_TEXT_HINT);
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        scrollView.setOnInputSoftListener(this);
        // Next starts disabled and is only turned on by the text watchers below once both fields
        // hold valid lengths.
        topBar.setRightText(getString(R.string.comment_create_next), this);
        topBar.mTextRight.setEnabled(false);

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated on every title edit because the description may already be valid;
                // passing false means no toast while typing.
                topBar.mTextRight.setEnabled(isContentLengthValid(false));

                // The counter shows characters left and goes negative past the limit: a
                // 53-character title shows "-3" in the over-limit color, while a 50-character one
                // shows "0" in the normal color.
                if (etTitle.getRealLength() <= TITLE_MAX_LENGTH) {
                    tvTitleCount.setTextColor(COLOR_TEXT_NORMAL);
                    tvTitleCount.setText(String.valueOf(TITLE_MAX_LENGTH - etTitle.getRealLength()));
                } else {
                    tvTitleCount.setTextColor(COLOR_TEXT_OVER_LIMIT);
                    tvTitleCount.setText(String.valueOf(TITLE_MAX_LENGTH - etTitle.getRealLength()));
                }
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same enabling rule as the title watcher. For example, a 5-character description
                // enables Next here (non-zero and at most 1000), but it still fails
                // checkInputValid on tap because it is under DESC_MIN_LENGTH.
                topBar.mTextRight.setEnabled(isContentLengthValid(false));
                // The counter counts down from 1000; a 1004-character description shows "-4" in
                // the over-limit color.
                if (etDesc.getRealLength() <= DESC_MAX_LENGTH) {
                    tvDescCount.setTextColor(COLOR_TEXT_NORMAL);
                    tvDescCount.setText(String.valueOf(DESC_MAX_LENGTH - etDesc.getRealLength()));
                } else {
                    tvDescCount.setTextColor(COLOR_TEXT_OVER_LIMIT);
                    tvDescCount.setText(String.valueOf(DESC_MAX_LENGTH - etDesc.getRealLength()));
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.question_create_title));
        tvTitleCount.setText(String.valueOf(TITLE_MAX_LENGTH));
        tvDescCount.setText(String.valueOf(DESC_MAX_LENGTH));

        // Asks the presenter for tags; results come back through onTagListLoaded.
        presenter.openTagSelector(this);
    }

    /**
     * Called by the presenter. When a question model is given, its title and detail pre-fill the
     * inputs, which also fires the text watchers and so updates the counters and the Next button.
     * With a null model the form stays empty.
     */
    @Override
    public void onTagListLoaded(QuestionModel model, QuestionTagListResp.QuestionTagListModel allTagModel) {
        if (model != null) {
            etTitle.setText(model.title);
            etDesc.setText(model.detail);
            qa_list_tag.setData(allTagModel.getTags(), QaTagListView.TYPE_QUESTION_CREATE);
        }
    }

    /**
     * The add-tag view is made INVISIBLE rather than GONE while the keyboard is up, so it keeps
     * its space and the layout does not shift.
     */
    @Override
    public void onInputSoftShow(boolean show) {
        if (!show) {
            tagAddView.setVisibility(View.VISIBLE);
        } else {
            tagAddView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the top-bar right text is handled. The keyboard is hidden before the category screen is
     * launched for result with the current question, title, description, tag text, tag list and
     * presenter categories.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topbar_text_right) {
            if (checkInputValid(true)) {
                Utils.setSoftInputVisible(QuestionCreateAty.this, etTitle, false);
                SM2Act.openAddClassify(QuestionCreateAty.this, presenter.getQuestion(), etTitle.getText().toString(),
                        etDesc.getText().toString(), qa_list_tag.getTagText(), qa_list_tag.getTagList(),
                        presenter.getCategories(), REQUEST_CODE_QUESTION_CREATE);
            }
        }
    }

    /**
     * This is the loose check used to enable Next: it returns true when both real lengths are
     * non-zero and at most their maxima, and it applies no minimum to the description.
     */
    public boolean isContentLengthValid(boolean showErrorMsg) {
        boolean isValid = false;

        int titleLength = etTitle.getRealLength();
        if (titleLength != 0 && titleLength <= TITLE_MAX_LENGTH) {
            int descLength = etDesc.getRealLength();
            if (descLength != 0 && descLength <= DESC_MAX_LENGTH) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * 检查输入合法性
     *
     * @param showErrorMsg 不合法时是否showErrorMsg
     * @return true 合法 false 不合法
     */
    public boolean checkInputValid(boolean showErrorMsg) {
        // Fails fast in order: title length, then the trailing question mark, then description
        // length. The first failing rule returns false with at most one toast.
        boolean isValid = false;

        int titleLength = etTitle.getRealLengthIgnore();
        if (titleLength != 0 && titleLength <= TITLE_MAX_LENGTH) {
            String title = etTitle.getText().toString();
            // The title must end with an ASCII "?" or a full-width "？"; "Why?" passes, while "Why"
            // fails with the title error toast.
            if (!(title.endsWith("?") || title.endsWith("？"))) {
                if (showErrorMsg) {
                    ActToaster.getInstance().actToast(this, R.string.question_create_title_error);
                }
                return isValid;
            }
        } else {
            if (showErrorMsg) {
                ActToaster.getInstance().actToast(this, R.string.question_create_title_kg_error);
            }
            return isValid;
        }

        int descLength = etDesc.getRealLengthIgnore();
        // The description must be 8 to 1000 long inclusive: 7 fails, 8 and 1000 pass, and 1001
        // fails.
        if (descLength < DESC_MIN_LENGTH || descLength > DESC_MAX_LENGTH) {
            if (showErrorMsg) {
                ActToaster.getInstance().actToast(this, R.string.question_create_desc_error);
            }
            return isValid;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay over the confirmation dialog.
        Utils.setSoftInputVisible(this, etTitle, false);

        // The confirmation is shown only when something has been entered. The first listener
        // discards the draft and finishes the screen; the second only closes the dialog so editing
        // can go on.
        if (!isAllInputEmpty()) {
            showDialog(getString(R.string.question_create_back_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Title and description are trimmed, so whitespace-only input counts as empty; the tag text is
     * checked as returned, without trimming.
     */
    public boolean isAllInputEmpty() {
        if (etTitle.getText().toString().trim().length() == 0
                && etDesc.getText().toString().trim().length() == 0
                && qa_list_tag.getTagText().length() == 0) {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the category screen closes this screen as well, so back does not return
        // to the filled draft; any other result keeps the draft in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_QUESTION_CREATE) {
            finish();
        }
    }
}
