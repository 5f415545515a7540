/*
 * Renders one answer as a list row and sends its taps to answer, comment, question or edit
 * screens. init inflates the row layout, finds the child views and registers this view as click
 * listener for the row, the comment count, the question title and the edit button. It also fixes
 * the display mode from the hosting context. refreshDataUI must run with a model before taps do
 * anything, because onClick reads the stored data and ignores taps while it is null.
 */
package com.bravomex.person.mineanswer.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.person.minepage.ui.PersonPageActivity;

/**
 * 我的回答条目view
 */

public class MineAnsItemView extends RelativeLayout implements View.OnClickListener {

    protected WebImageView img_ans_img;//图片
    protected TextView tv_question_title;//问题
    protected TextView tv_ans_title;//标题
    protected AtTextView tv_ans_desc;//描述
    protected TextView tv_answer_read;//答案阅读量
    protected AnsUpView tv_up_count;// 赞
    protected TextView tv_ans_comm_count;// 评论
    protected AnsFavView tv_ans_fav_count; // 收藏
    protected QaTagListView qa_list_tag;  //tags
    protected View view_divide;
    protected View btn_edit;
    protected AnswerModel data;
    protected int position;

    /**
     * Set once in init from the context class: TYPE_ATY_PERSON_PAGE when hosted by
     * PersonPageActivity, otherwise TYPE_ATY_MINE; the visibility choices in refreshDataUI depend
     * on it.
     */
    protected int type;
    public static final int TYPE_ATY_MINE = 0;  // 本界面
    public static final int TYPE_ATY_PERSON_PAGE = 1;// 个人主页

    /**
     * Request code passed to openAnswerCommentsForResult when the comment count is tapped.
     */
    public static final int INTENT_R_COMMENT = 901; // 进入评论界面

    public MineAnsItemView(Context context) {
        this(context, null);
    }

    public MineAnsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineAnsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.person_mine_answer_list_item, this);
        setBackgroundResource(R.drawable.btn_selector_white);

        img_ans_img = (WebImageView) findViewById(R.id.answer_img);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        tv_ans_title = (TextView) findViewById(R.id.answer_title);
        tv_ans_desc = (AtTextView) findViewById(R.id.answer_content);
        tv_answer_read = (TextView) findViewById(R.id.answer_read);
        tv_up_count = (AnsUpView) findViewById(R.id.answer_up);
        tv_ans_comm_count = (TextView) findViewById(R.id.tv_ans_comm_count);
        tv_ans_fav_count = (AnsFavView) findViewById(R.id.tv_ans_fav_count);
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        btn_edit = findViewById(R.id.btn_edit);
        view_divide = findViewById(R.id.view_line);

        btn_edit.setOnClickListener(this);
        tv_ans_comm_count.setOnClickListener(this);
        tv_question_title.setOnClickListener(this);
        setOnClickListener(this);

        // The check needs the context to be the activity itself; a wrapping context fails
        // instanceof and falls to TYPE_ATY_MINE.
        if (getContext() instanceof PersonPageActivity) {
            type = TYPE_ATY_PERSON_PAGE;
        } else {
            type = TYPE_ATY_MINE;
        }
    }

    /**
     * Stores model and pos for onClick before anything else, so a null model still replaces the
     * stored data: the child views keep what they showed before, while taps on the row do nothing.
     */
    public void refreshDataUI(final int pos, int total, final AnswerModel model) {
        this.data = model;
        this.position = pos;
        if (model != null) {
            // Only the first row on the person page drops its divider; e.g. pos 0 in mine mode, or
            // pos 3 on the person page, keeps it visible.
            if (pos == 0 && type == TYPE_ATY_PERSON_PAGE) {
                view_divide.setVisibility(View.GONE);
            } else {
                view_divide.setVisibility(View.VISIBLE);
            }
            // A missing publicQuestion sets null text, which clears a title left from an earlier
            // bind of this row.
            tv_question_title.setText(model.publicQuestion == null ? null : model.publicQuestion.title);
            // Visibility is reset on every bind, so a reused row that showed an image hides it
            // when this model has none; the URL is loaded only when present.
            img_ans_img.setVisibility(TextUtils.isEmpty(model.image) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(model.image)) {
                img_ans_img.setImageUrl(model.image);
            }

            tv_ans_title.setText(model.title);
            tv_ans_desc.setAtData(model.content, model.userAt);
            tv_up_count.setData(AnsUpView.TYPE_PERSON_PAGE, model);
            tv_ans_comm_count.setText(Utils.formatCount(model.commentCount));

            // The person page shows the favourite count and hides edit and read count; mine mode
            // does the opposite and fills the read count through a formatted string resource.
            if (type == TYPE_ATY_PERSON_PAGE) {
                btn_edit.setVisibility(GONE);
                tv_ans_fav_count.setVisibility(VISIBLE);
                tv_ans_fav_count.setData(model, AnsFavView.TYPE_PERSON_ANSWER);
                tv_answer_read.setVisibility(GONE);
            } else {
                btn_edit.setVisibility(VISIBLE);
                tv_ans_fav_count.setVisibility(GONE);
                tv_answer_read.setVisibility(VISIBLE);
                tv_answer_read.setText(getResources().getString(R.string.mine_answer_ans_read, Utils.formatCount(model.readCount)));
            }

            qa_list_tag.setData(null, QaTagListView.TYPE_LIST);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch needs data from refreshDataUI; v == this is a tap on the row itself, and
        // the other branches match the child views registered in init.
        if (data != null) {
            if (v == this) {
                SM2Act.openAnswerDetailById(getContext(), data.answerId, null);
            } else if (v == tv_ans_comm_count) {
                SM2Act.openAnswerCommentsForResult(getContext(), data.answerId, true, INTENT_R_COMMENT);
            } else if (v == tv_question_title) {
                if (data.publicQuestion != null) {
                    SM2Act.openQuestionDetail(getContext(), data.publicQuestion.id, null);
                }
            } else if (v == btn_edit) {
                // Edit casts the context to Activity, so the row must sit directly in an activity;
                // with no publicQuestion the tap is ignored, as for the question title.
                if (data.publicQuestion != null) {
                    SM2Act.openAnswer((Activity) getContext(), data.publicQuestion.id, data, null);
                }
            }
        }
    }
}
