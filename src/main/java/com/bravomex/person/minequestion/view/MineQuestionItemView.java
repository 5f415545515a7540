/*
 * One row of a question list that shows the title, detail, answer count, favourite count and tags,
 * plus an edit button and a new-answer tip. The host context picks the mode. Inside
 * PersonPageActivity the row hides the edit button, hides the divider on the first row and uses
 * the person-question favourite type. Everywhere else it acts as the user's own question. Clicks
 * open the question detail or the edit screen for the bound model.
 */
package com.bravomex.person.minequestion.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.person.minepage.ui.PersonPageActivity;

/**
 * 个人中心-我的问题页 Item
 */
public class MineQuestionItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Modes for the row: the user's own list, or another person's page.
     */
    public static final int TYPE_ATY_MINE = 0;
    public static final int TYPE_ATY_PERSON_PAGE = 1;
    protected TextView tv_question_title;//title
    protected TextView tv_q_desc;//detail
    protected TextView tv_ans_count;//answr count
    protected AnsFavView tv_fav_count;//save count
    protected QaTagListView qa_list_tag;//big v list
    protected View btn_edit;//编辑
    protected View view_divide;//分割线
    protected View view_tip;//tip
    protected QuestionModel data;
    protected int position;
    protected int type;

    public MineQuestionItemView(Context context) {
        this(context, null);
    }

    public MineQuestionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineQuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this row and wires clicks for both the whole row and the edit
     * button. The mode is fixed here once, from the context type.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.person_mine_question_list_item, this);
        setBackgroundResource(R.drawable.btn_selector_white);
        tv_question_title = (TextView) findViewById(R.id.question_title);
        tv_q_desc = (TextView) findViewById(R.id.question_content);
        tv_ans_count = (TextView) findViewById(R.id.question_answer_count);
        tv_fav_count = (AnsFavView) findViewById(R.id.question_collection);
        qa_list_tag = (QaTagListView) findViewById(R.id.qa_list_tag);
        btn_edit = findViewById(R.id.btn_edit);
        view_divide = findViewById(R.id.view_line);
        view_tip = findViewById(R.id.question_new_answer_tip);

        //set on click listener
        btn_edit.setOnClickListener(this);
        setOnClickListener(this);

        if(getContext() instanceof PersonPageActivity) {
            type = TYPE_ATY_PERSON_PAGE;
        }else {
            type = TYPE_ATY_MINE;
        }
    }

    /**
     * Stores the model and position before checking for null, so a null model also turns off
     * clicks in onClick and leaves the old row content in place.
     */
    public void refreshDataUI(int position, int totalCount, QuestionModel data) {
        this.data = data;
        this.position = position;

        if (data == null) {
            return;
        }
        //hide the divider above the first item on the person page
        if(position == 0 && type == TYPE_ATY_PERSON_PAGE) {
            view_divide.setVisibility(View.GONE);
        }else {
            view_divide.setVisibility(View.VISIBLE);
        }
        // The tip shows only when newAddAnswerCount is above 0. For example, 3 shows it and 0
        // hides it.
        view_tip.setVisibility(data.newAddAnswerCount > 0 ? View.VISIBLE : View.GONE);
        //set title
        tv_question_title.setText(data.title);
        //set detail
        tv_q_desc.setText(data.detail);
        //set answer count
        tv_ans_count.setText(Utils.formatCount(data.answerCount));
        //set save count
        if(getContext() instanceof PersonPageActivity) {
            // The favourite view gets a type that matches the host, so it can handle favourite
            // changes for the right list.
            tv_fav_count.setData(data, AnsFavView.TYPE_PERSON_QUESTION);
        }else {
            tv_fav_count.setData(data, AnsFavView.TYPE_MINE_QUESTION);
        }
        // Editing is offered only in the user's own list.
        if(type == TYPE_ATY_PERSON_PAGE) {
            btn_edit.setVisibility(View.GONE);
        }else {
            btn_edit.setVisibility(View.VISIBLE);
        }
        //set tags

        qa_list_tag.setData(null, QaTagListView.TYPE_LIST);
    }

    @Override
    public void onClick(View v) {
        // Clicks before any model is bound do nothing.
        if (data == null) {
            return;
        }
        if (v == this) {
            //点击了问题
            view_tip.setVisibility(View.GONE);
            // Opening the question clears the tip at once. The extra "news" is passed only when
            // newAddAnswerCount is not 0, and null otherwise.
            SM2Act.openQuestionDetail(getContext(), data.getQuestionId(), data.newAddAnswerCount == 0 ? null : "news");
        } else if (v == btn_edit) {
            // This cast needs the row to live in an Activity context.
            SM2Act.openAsked((Activity)getContext(), data);
        }
    }
}
