/*
 * Renders one question-list row and routes its taps. The three constructors all funnel into init.
 * init inflates the row layout into this view, looks up its children and makes this view the click
 * listener for the row, the avatar, the name and the answer button. refreshDataUI fills those
 * children from a QuestionListModel and stores the model as the view's tag. onClick reads the tag
 * back to choose where to go, so taps do nothing until the row has been bound.
 */
package com.bravomex.question.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.UserIconView;
import com.bravomex.question.data.model.QuestionListModel;

public class QuestionItemView extends RelativeLayout implements View.OnClickListener{

    protected UserIconView img_user_head;
    protected TextView tv_user_name;
    protected TextView tv_question_title;
    protected TextView tv_answer_create;
    protected AnsFavView tv_fav_count;
    protected TextView tv_ans_count;
    protected View img_flag_top;
    protected QaTagListView qa_list_tag;


    public QuestionItemView(Context context) {
        this(context, null);
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The casts assume question_list_item holds children of these exact types under these ids.
     */
    private void init() {
        inflate(getContext(), R.layout.question_list_item, this);
        setBackgroundResource(R.drawable.btn_selector_white);
        img_user_head = (UserIconView) findViewById(R.id.img_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_question_title = (TextView)findViewById(R.id.question_title);
        tv_answer_create = (TextView) findViewById(R.id.tv_answer_create);
        tv_fav_count = (AnsFavView)findViewById(R.id.question_collection);
        tv_ans_count = (TextView)findViewById(R.id.question_answer_count);
        img_flag_top = findViewById(R.id.img_flag_top);
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        // One listener serves all four targets, and onClick tells them apart by identity or by id.
        img_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_answer_create.setOnClickListener(this);
        setOnClickListener(this);

    }

    public void refreshDataUI(int position, int viewType, QuestionListModel questionListModel) {
        // The tag is set even for a null model, and a null tag makes later taps return early.
        setTag(questionListModel);
        if (null != questionListModel) {

            if(questionListModel.source != null && questionListModel.source.size() != 0) {

                // Only the first entry of source supplies the avatar and the name.
                img_user_head.setData(questionListModel.source.get(0), 12);
                tv_user_name.setText(questionListModel.source.get(0).nickName);
            }
            if(questionListModel.target != null) {
                tv_question_title.setText(questionListModel.target.title);
                tv_fav_count.setData(questionListModel.target, AnsFavView.TYPE_QUESTION_LIST);
                tv_ans_count.setText(Utils.formatCount(questionListModel.target.answerCount));
                qa_list_tag.setData(questionListModel.target.tagList, QaTagListView.TYPE_LIST, questionListModel.feedType);
            }

            // Both branches set visibility, so a reused row drops a flag shown for an earlier
            // model; the flag is visible only when type is 3.
            if(questionListModel.type == 3) {
                img_flag_top.setVisibility(VISIBLE);
            }else {
                img_flag_top.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        QuestionListModel questionListModel = (QuestionListModel) getTag();
        if(null == questionListModel) {
            return;
        }
        // A tap on the row itself opens question detail by the target's question id.
        if(v == this) {
            if(questionListModel.target != null){
                SM2Act.openQuestionDetail(getContext(), questionListModel.target.getQuestionId(), null);
            }
        }else if(v == tv_answer_create) {
            if(questionListModel.target != null){
                // The cast requires this view's context to be an Activity; otherwise it throws
                // ClassCastException.
                SM2Act.openAnswer((Activity)getContext(), questionListModel.target.getQuestionId(), null, questionListModel.target);
            }
        }else if(v.getId() == R.id.img_user_head || v.getId() == R.id.tv_user_name) {
            if(questionListModel.source != null && questionListModel.source.size() != 0) {
                SM2Act.openPersonalCard(getContext(), questionListModel.source.get(0).userId);
            }
        }
    }
}
