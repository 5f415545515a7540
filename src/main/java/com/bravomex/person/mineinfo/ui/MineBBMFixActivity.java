/*
 * Screen where the user edits one tag list as chips in a FlowLayout, up to five tags. Typed text
 * becomes a chip when the user presses Done or Enter, touches the root layout, or taps save. Save
 * then joins the chips with ", " and hands the string to the presenter's submit. Tapping a chip
 * opens a dialog whose first item removes it. The presenter supplies the flag, which picks the
 * title, and the stored value, which showUser splits back into chips.
 */
package com.bravomex.person.mineinfo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.view.FlowLayout;
import com.bravomex.common.view.TopBar;
import com.bravomex.person.mineinfo.MineBBMContract;
import com.bravomex.person.mineinfo.presenter.MineBBMPresenter;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

public class MineBBMFixActivity extends BaseActivity
        implements View.OnClickListener, OperaListDialog.OnOperaDialogListener, MineBBMContract.View {
    private TopBar topBar;
    private FlowLayout tagLayout;
    private EditText tagInput;
    private MineBBMPresenter presenter;
    private OperaListDialog operaListDialog;

    @Override
    protected int getActivityLayout() {
        return R.layout.mine_bbm_edit_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so it already exists if the base class calls the hooks below
        // during creation.
        presenter = new MineBBMPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerIntent(Intent intent, Uri data) {
        presenter.handlerIntent(intent, data);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBackBtnFinish(this);
        topBar.setTitle(getString(R.string.mine_info_edit_top));
        topBar.setRightText(getString(R.string.mine_info_edit_save), this);
        tagInput = (EditText) findViewById(R.id.et_tag);
        tagLayout = (FlowLayout) findViewById(R.id.layout_tag);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.root_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    addTag(tagInput.getText().toString().trim());
                }
                // The touch is not consumed.
                return false;
            }
        });

        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The KeyEvent is null for IME actions that arrive without a key event, hence the
                // null check.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    addTag(tagInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Any other flag keeps the edit title set in onInitView.
     */
    @Override
    protected void onInitData() {

        // 288: brand, 287: book, 286: movie
        if (presenter.getFlag() == 288) {
            topBar.setTitle(getString(R.string.mine_info_brand_lable));
        } else if (presenter.getFlag() == 287) {
            topBar.setTitle(getString(R.string.mine_info_book_lable));
        } else if (presenter.getFlag() == 286) {
            topBar.setTitle(getString(R.string.mine_info_movie_lable));
        }

        presenter.loadUserToView(this);
    }

    @Override
    protected void onPause() {
        // Dismisses the delete dialog when the screen pauses so it is not left showing.
        if (operaListDialog != null) {
            operaListDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first for every click, including chip taps.
        Utils.setSoftInputVisible(this, tagInput, false);
        if (v.getId() == R.id.topbar_text_right) {
            String tag = tagInput.getText().toString().trim();
            // Pending text is committed first. An empty field counts as success, so saving with no
            // pending text submits the existing chips. If the text is refused (five chips already,
            // or too long), nothing is submitted.
            boolean add = addTag(tag);
            if (add) {
                presenter.submit(this, getTagsText());
            }
        } else if (v.getId() == R.id.tag_first) {// 删除标签
            if (operaListDialog == null) {
                operaListDialog = new OperaListDialog(this);
                operaListDialog.setListener(this);
                operaListDialog.setItems(getResources().getStringArray(R.array.mine_bbm_tag_delete));
            }
            // The tapped chip rides on the dialog's tag so onOperaClick knows which one to remove;
            // one dialog is reused for all chips.
            operaListDialog.setTag(v);
            operaListDialog.show();
        } else if (v.getId() == R.id.root_layout) {
            String tag = tagInput.getText().toString().trim();
            addTag(tag);
        }
    }

    @Override
    public void onOperaClick(View v, int which) {
        if (which == 0) {
            // Only the first item deletes; any other choice does nothing here.
            deleteTagView((View) operaListDialog.getTag());
        }
    }

    @Override
    public void showUser(PersonPageUserModel user) {
        if (user != null) {
            // Clears old chips so repeated calls do not duplicate them.
            if (tagLayout.getChildCount() != 0) {
                tagLayout.removeAllViews();
            }
            String[] values = presenter.getCurrentValues();
            if (values == null) {
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                // Each value goes through addTag, so the five-chip and length limits apply to
                // stored values too, and the input is cleared and possibly hidden.
                for (String tag : values) {
                    addTag(tag);
                }
            }
        }
    }

    public String getTagsText() {
        StringBuilder tags = new StringBuilder();
        // Every child is cast to TextView, so only chips may be added to tagLayout.
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            TextView textView = (TextView) tagLayout.getChildAt(i);
            String tag = textView.getText().toString().trim();
            tags.append(tag);
            tags.append(", ");
        }
        if (tags.length() != 0) {
            // Drops the trailing separator; for example, chips A and B build "A, B, " and leave
            // "A, B".
            tags.delete(tags.length() - ", ".length(), tags.length());
        }
        return tags.toString();
    }

    public boolean addTag(String text) {
        boolean success = true;
        // Empty text adds nothing yet returns true, which callers read as success.
        if (!TextUtils.isEmpty(text)) {
            // With five chips, more text is refused and the input is hidden until a chip is
            // deleted.
            if (tagLayout.getChildCount() >= 5) {
                ActToaster.getInstance().showToast(this, getString(R.string.mine_bbm_tip_max));
                tagInput.setVisibility(View.GONE);
                Utils.setSoftInputVisible(this, tagInput, false);
                success = false;
            } else if (Utils.getTextLength(text) > 20) {
                ActToaster.getInstance().showToast(this, getString(R.string.mine_bbm_text_max));
                success = false;
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                TextView tag = new TextView(this);
                // All chips share this id, which is how onClick recognises a chip tap.
                tag.setId(R.id.tag_first);
                tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tag.setMinHeight(ScreenTools.getInstance().dp2px(27));
                tag.setBackgroundResource(R.drawable.question_tag_bg);
                tag.setTextColor(getResources().getColorStateList(R.color.question_tag_tc));
                tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tag.setPadding(ScreenTools.getInstance().dp2px(13), 0, ScreenTools.getInstance().dp2px(13), 0);
                tag.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tag.setText(text);
                tag.setTag(text);
                tag.setOnClickListener(this);
                tagLayout.addView(tag);
                tagInput.setText(null);
                tagInput.setFocusable(true);
                tagInput.requestFocus();
                // Hides the input as soon as the fifth chip is added.
                if (tagLayout.getChildCount() >= 5) {
                    tagInput.setVisibility(View.GONE);
                    Utils.setSoftInputVisible(this, tagInput, false);
                }
            }
        }
        return success;
    }

    public void deleteTagView(View tagView) {
        tagLayout.removeView(tagView);
        // Shows the input again, since the count is now below five.
        tagInput.setVisibility(View.VISIBLE);
        if (tagLayout.getChildCount() == 0) {
            tagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Utils.setSoftInputVisible(this, tagInput, false);
        // canExitDirectly always returns false, so Back always asks for confirmation. The first
        // listener finishes via super.onBackPressed; the second only closes the dialog.
        if (!canExitDirectly()) {
            showDialog(getString(R.string.question_create_back_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MineBBMFixActivity.super.onBackPressed();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    public boolean canExitDirectly() {
        return false;
    }

}
