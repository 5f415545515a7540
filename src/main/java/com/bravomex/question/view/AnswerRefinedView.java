/*
 * Shows one answer row on a question detail screen: author avatar and name, like view, optional
 * image, title, content with mentions, comment count and an optional experience link. init
 * inflates the layout once and routes clicks on the row and four children to onClick.
 * refreshDataUI stores the answer, question, type and position and fills the views. onClick later
 * uses those stored values to open the answer, its comments, the author's card or the experience
 * post. The view fields are protected, so subclasses such as AnswerNewView can reach them.
 */
package com.bravomex.question.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.question.QuestionDetailContract;

public class AnswerRefinedView extends RelativeLayout implements View.OnClickListener {

    protected UserIconView img_ans_user_head;
    protected WebImageView img_ans_img;

    protected TextView tv_user_name;
    protected AnsUpView tv_up_count;

    protected TextView tv_experi_info;
    protected TextView tv_ans_title;
    protected TextView tv_ans_rank;
    protected AtTextView tv_ans_desc;

    protected TextView tv_ans_comm_count;
    protected View view_divide;

    protected int type;
    /**
     * Loaded from assets the first time a type-88 row is bound, then reused on later refreshes of
     * this view.
     */
    private Typeface typeFace;
    protected AnswerModel data;
    protected QuestionModel questionModel;
    protected int position;

    public AnswerRefinedView(Context context) {
        this(context, null);
    }

    public AnswerRefinedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerRefinedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.question_item_ans_refined, this);
        setBackgroundResource(R.drawable.btn_selector_white);

        img_ans_user_head = (UserIconView) findViewById(R.id.img_ans_user_head);
        img_ans_img = (WebImageView) findViewById(R.id.img_ans_img);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_up_count = (AnsUpView) findViewById(R.id.tv_up_count);

        tv_ans_title = (TextView) findViewById(R.id.tv_ans_title);
        tv_ans_desc = (AtTextView) findViewById(R.id.tv_ans_desc);

        tv_ans_rank = (TextView) findViewById(R.id.tv_ans_rank);
        tv_experi_info = (TextView) findViewById(R.id.tv_experi_info);

        tv_ans_comm_count = (TextView) findViewById(R.id.tv_ans_comm_count);
        view_divide = findViewById(R.id.view_divide);

        // 设置默认图
        img_ans_img.setDefaultResId(R.drawable.icon_qa_default);

        tv_experi_info.setOnClickListener(this);
        img_ans_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_ans_comm_count.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    /**
     * 刷新数据
     */
    public void refreshDataUI(int type, int position, int position2, AnswerModel data, QuestionModel question) {
        this.data = data;
        this.type = type;
        this.position = position;
        this.questionModel = question;

        if (data != null) {
            // 分割线
            if (position == 0) {
                view_divide.setVisibility(View.GONE);
            } else {
                view_divide.setVisibility(View.VISIBLE);
            }

            // 置顶
            if (type == 88) {
                tv_ans_rank.setVisibility(View.VISIBLE);
                if (typeFace == null) {
                    typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/answer_detail_top.ttf");
                }
                tv_ans_rank.setTypeface(typeFace);
                tv_ans_rank.setText(getResources().getString(R.string.question_detail_refined_top, (position + 1)));
            } else {
                tv_ans_rank.setVisibility(View.GONE);
            }

            // 用户
            if (data.answerUser != null) {
                img_ans_user_head.setData(data.answerUser, UserIconView.TYPE_QUESTION);
                tv_user_name.setText(data.answerUser.nickName);
            }

            // 点赞
            tv_up_count.setData(AnsUpView.TYPE_QUESTION_DETAIL, data);

            // 没有图时候隐藏图片占位
            if (TextUtils.isEmpty(data.image)) {
                img_ans_img.setVisibility(View.GONE);
            } else {
                img_ans_img.setVisibility(View.VISIBLE);
                img_ans_img.setImageUrl(data.image);
            }

            // 答案标题和内容
            tv_ans_title.setText(data.title);
            tv_ans_desc.setAtData(data.content, data.userAt);

            // 评论数量
            tv_ans_comm_count.setText(String.valueOf(data.commentCount));

            // 体验贴
            if (!TextUtils.isEmpty(data.experienceId) && !TextUtils.isEmpty(data.experienceTitle)) {
                tv_experi_info.setVisibility(View.VISIBLE);
                SpannableStringBuilder mBuilder = new SpannableStringBuilder(getResources().getString(R.string.question_ans_experi_from, data.experienceTitle));
                mBuilder.setSpan(new ForegroundColorSpan(0xff284179), 5, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_experi_info.setText(mBuilder);
            } else {
                tv_experi_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            if (v == this) {
                // 进入答案详情页
                ((QuestionDetailContract.View) getContext()).refreshAnswer(v, type, data, questionModel, position);
            } else if (v == tv_ans_comm_count) {
                // Opens the comments screen for a result, which comes back to the host under
                // request code 878.
                SM2Act.openAnswerCommentsForResult(getContext(), data.answerId, true, 878);
            } else if (v.getId() == R.id.img_ans_user_head || v.getId() == R.id.tv_user_name) {
                if (data.answerUser != null) {
                    // 答案用户
                    SM2Act.openPersonalCard(getContext(), data.answerUser.userId);
                }
            } else if (v == tv_experi_info) {
                SM2Act.openExperienceDetail(getContext(), data.experienceId);
            }
        }
    }
}
