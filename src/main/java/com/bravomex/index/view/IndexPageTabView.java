/*
 * Row of three action buttons inflated from a layout: question, answer and experience. Each tap
 * opens a screen through SM2Act using the activity given by setActivity. Because mActivity stays
 * null until setActivity is called, that call is needed before taps, and the answer button ignores
 * taps until then.
 */
package com.bravomex.index.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.jump.SM2Act;

public class IndexPageTabView extends LinearLayout implements View.OnClickListener {

    private TextView mQuestion;
    private TextView mAnswer;
    private TextView mExperience;
    /**
     * Null until setActivity is called; it is passed to each SM2Act call.
     */
    private Activity mActivity;

    public IndexPageTabView(Context context) {
        super(context);
        initViews(context);
    }

    public IndexPageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndexPageTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_page_tab_view, this, true);
        mQuestion = (TextView) findViewById(R.id.create_question_btn);
        mAnswer = (TextView) findViewById(R.id.create_answer_btn);
        mExperience = (TextView) findViewById(R.id.create_experience_btn);

        mQuestion.setOnClickListener(this);
        mAnswer.setOnClickListener(this);
        mExperience.setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the answer branch requires mActivity to be
        // non-null.
        if (v.getId() == mQuestion.getId()) {
            SM2Act.openAsked(mActivity, null);
        } else if (v.getId() == mAnswer.getId() && mActivity != null) {
            SM2Act.openDiscoverAllAsk(mActivity, 0);
        } else if (v.getId() == mExperience.getId()) {
            SM2Act.openPublishExp(mActivity, null);
        }
    }
}
