/*
 * Shows the question header on the detail screen: the asker, title, expandable description, tags
 * and an optional topic link, plus buttons to invite answers or to answer. refreshDataUI stores
 * the question as the view's tag, and onClick reads it back from there, so clicks do nothing until
 * a non-null question is bound. Navigation goes through SM2Act with the question id or the user
 * id.
 */
package com.bravomex.question.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.LinkTouchMovementMethod;
import com.bravomex.base.utils.TouchableSpan;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.UserIconView;

public class QuestionInfoView extends RelativeLayout implements View.OnClickListener {

    private UserIconView img_q_user_head;
    private TextView tv_user_name;

    private TextView tv_question_title;
    private QuestionExpandTextView layout_question_desc;

    private TextView tv_topic_title;
    private QaTagListView qa_list_tag;

    public QuestionInfoView(Context context) {
        this(context, null);
    }

    public QuestionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.question_item_q_info, this);
        setBackgroundResource(R.color.white);

        img_q_user_head = (UserIconView) findViewById(R.id.img_q_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        layout_question_desc = (QuestionExpandTextView) findViewById(R.id.layout_question_desc);

        tv_topic_title = (TextView) findViewById(R.id.tv_topic_title);
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);

        img_q_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        findViewById(R.id.tv_invite_ans).setOnClickListener(this);
        findViewById(R.id.tv_go_ans).setOnClickListener(this);
    }

    public void refreshDataUI(QuestionModel data) {
        // A null question still replaces the tag, which turns off later clicks, but leaves the
        // shown text as it was. A null questionUser likewise leaves the avatar and name unchanged.
        setTag(data);

        if (data != null) {
            if (data.questionUser != null) {
                // 问题人头像
                img_q_user_head.setData(data.questionUser, UserIconView.TYPE_QUESTION);
                tv_user_name.setText(data.questionUser.nickName);
            }

            // 问题标题
            tv_question_title.setText(data.title);

            // 问题详情
            layout_question_desc.setText(data.detail);

            //设置兴趣点
            qa_list_tag.setData(data.tagList, QaTagListView.TYPE_QUESTION_DETAIL, 2);

            // 话题
            if (data.isTopic()) {
                tv_topic_title.setVisibility(View.VISIBLE);

                // The clickable span runs from index 6 to the end of the formatted string, so the
                // first six characters stay plain. It holds the question and, when tapped, opens
                // the topic page for its topicId. SPAN_EXCLUSIVE_INCLUSIVE lets text appended at
                // the end join the span.
                final SpannableStringBuilder builderStr = new SpannableStringBuilder(getResources().getString(R.string.question_detail_topic_title, data.topicTitle));
                builderStr.setSpan(new TouchableSpan(data, 0xff284179, 0xffff7142, 0) {
                    @Override
                    public void onClick(View widget) {
                        QuestionModel topic = (QuestionModel) mObject;
                        SM2Act.openTopicWeb(getContext(), topic.topicId);
                    }
                }, 6, builderStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                tv_topic_title.setText(builderStr);

                // The type check installs the movement method once, so later refreshes do not
                // replace it each time.
                if (!(tv_topic_title.getMovementMethod() instanceof LinkTouchMovementMethod)) {
                    tv_topic_title
                            .setMovementMethod(new LinkTouchMovementMethod());
                }
            } else {
                tv_topic_title.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in refreshDataUI is the only source of the question here. A tag of another
        // type set elsewhere would make this cast throw.
        QuestionModel question = (QuestionModel) getTag();
        if (question != null) {
            if (v.getId() == R.id.img_q_user_head || v.getId() == R.id.tv_user_name) {
                if (question.questionUser != null) {
                    SM2Act.openPersonalCard(getContext(), question.questionUser.userId);
                }
            } else if (v.getId() == R.id.tv_invite_ans) {
                SM2Act.openInviteAnswer(getContext(), question.getQuestionId());
            } else if (v.getId() == R.id.tv_go_ans) {
                // Casts the Context to Activity, so this button throws ClassCastException when the
                // view is not hosted directly in an Activity.
                SM2Act.openAnswer((Activity) getContext(), question.getQuestionId(), null, question);
            }
        }
    }
}
