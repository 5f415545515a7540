/*
 * Second step of question creation: shows the categories as selectable chips and submits the whole
 * question. Title, description, tag text and tag list come from the launching intent's extras and
 * are handed to the presenter's submit along with this screen. The categories come from the
 * presenter, either in onInitData or later through onTagListLoaded. A chip's selection is stored
 * on its category model's checked flag, and the presenter's selected-category count caps how many
 * chips can be on at once.
 */
package com.bravomex.question.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.view.FlowLayout;
import com.bravomex.common.view.TopBar;
import com.bravomex.question.QuestionCreateContract;
import com.bravomex.question.data.model.QuestionCategoryModel;
import com.bravomex.question.data.resp.QuestionTagListResp;
import com.bravomex.question.presenter.QuestionCreatePresenter;

import java.util.ArrayList;

public class QuestionCreateCatgrAty extends BaseActivity implements View.OnClickListener,
        QuestionCreateContract.View {

    //最多可选择标签数量
    public static final int MAX_SELECT_COUNT = 3;

    private QuestionCreateContract.Presenter presenter;
    private FlowLayout tagLayout;
    private TopBar topBar;

    @Override
    protected int getActivityLayout() {
        return R.layout.question_aty_create_catgr;
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        presenter.handlerIntent(intent, uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that overridden hooks such as handlerIntent find it
        // non-null if the base class runs them during that call.
        presenter = new QuestionCreatePresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitView() {

        topBar = (TopBar) findViewById(R.id.topbar);

        tagLayout = (FlowLayout) findViewById(R.id.fl_tag);
    }

    @Override
    protected void onSetListener() {
        topBar.setBackBtnFinish(this);
        topBar.setRightText(getString(R.string.comment_create_send), this);
    }

    @Override
    protected void onInitData() {
        topBar.setTitle(getString(R.string.question_create_title));

        // Renders whatever categories the presenter already holds; onTagListLoaded may replace
        // them later.
        addCategoryTags(presenter.getCategories());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onTagListLoaded(QuestionModel model, QuestionTagListResp.QuestionTagListModel categoryModel) {
        addCategoryTags(categoryModel.questionTags);
    }

    /**
     * Rebuilds the chips from scratch, clearing any previous ones, so it can be called again with
     * fresh data; categories must be non-null.
     */
    public void addCategoryTags(ArrayList<QuestionCategoryModel> categories) {
        if (tagLayout.getChildCount() != 0) {
            tagLayout.removeAllViews();
        }

        for (QuestionCategoryModel model : categories) {
            TextView tvCatgr = new TextView(this);

            // Every chip shares the id R.id.tag_first, which is how onClick tells chip clicks
            // apart from the top-bar button; the chip's model travels on the view tag.
            tvCatgr.setId(R.id.tag_first);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenTools.getInstance().dp2px(40.0F));
            tvCatgr.setLayoutParams(params);
            tvCatgr.setBackgroundResource(R.drawable.question_tag_bg);
            tvCatgr.setTextColor(getResources().getColorStateList(R.color.question_tag_tc));
            tvCatgr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tvCatgr.setPadding(ScreenTools.getInstance().dp2px(13), 0, ScreenTools.getInstance().dp2px(13), 0);
            // The minimum width is a third of the screen minus 100dp; for example, a 1080px screen
            // where 100dp is 300px gives (1080 − 300) / 3 = 260px per chip.
            tvCatgr.setMinWidth((ScreenTools.getInstance().getScreenWidth() -
                    ScreenTools.getInstance().dp2px(100))/3);
            tvCatgr.setGravity(Gravity.CENTER);

            tvCatgr.setText(model.tagName);
            // The initial selected state mirrors model.checked, and the color state list renders
            // it.
            tvCatgr.setSelected(model.checked);

            tvCatgr.setTag(model);
            tvCatgr.setOnClickListener(this);

            tagLayout.addView(tvCatgr);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topbar_text_right) {

            // Submission reads back the extras this screen was launched with; "tagList" is read as
            // a Serializable and cast to a raw ArrayList.
            if (checkCategoryNotEmpty(true)) {
                presenter.submit(this,
                        getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("desc"),
                        getIntent().getStringExtra("tagText"),
                        (ArrayList) getIntent().getSerializableExtra("tagList"));
            }
        } else if (view.getId() == R.id.tag_first) {

            // Selecting another chip is refused with a toast once the presenter reports
            // MAX_SELECT_COUNT selected. Deselecting a chip is always allowed.
            if (!view.isSelected() && presenter.getSelectedCategory() == MAX_SELECT_COUNT) {
                ActToaster.getInstance().actToast(this, R.string.question_create_catgr_max);
            } else {
                // The view is toggled and the result written back to its model, which keeps the
                // model's checked flag in step with the chip.
                view.setSelected(!view.isSelected());
                ((QuestionCategoryModel) view.getTag()).checked = view.isSelected();
            }
        }
    }

    /**
     * @param showErrorMsg 不合法时是否提示
     * @return true 已选择分类
     */
    public boolean checkCategoryNotEmpty(boolean showErrorMsg) {
        // Valid unless presenter.getTitle() is empty; in that case the category-empty toast is
        // shown when showErrorMsg is set.
        boolean isValid = true;

        if (presenter.getTitle().length() == 0) {
            isValid = false;
            if (showErrorMsg) {
                ActToaster.getInstance().actToast(this, R.string.question_create_catgr_empty);
            }
        }

        return isValid;
    }

    /**
     * Returns true, so onBackPressed goes straight to the default back behavior without a dialog.
     */
    public boolean isNothingToSave() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!isNothingToSave()) {

            showDialog(getString(R.string.question_create_back_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Calls the outer class's super so the dialog listener can run the default
                    // back handling from inside the anonymous class.
                    QuestionCreateCatgrAty.super.onBackPressed();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
