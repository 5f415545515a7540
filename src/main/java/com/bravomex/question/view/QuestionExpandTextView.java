/*
 * ExpandableTextView that supplies its own layout and views through the parent's hook methods.
 * setViewLayout inflates the layout, and findViews binds the content and toggle text views.
 * setListeners sends toggle clicks to this view's handler. setDrawbleAndText picks the toggle
 * label from mCollapsed: the open text while collapsed, the close text when expanded.
 */
package com.bravomex.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.view.ExpandableTextView;

public class QuestionExpandTextView extends ExpandableTextView {

    public QuestionExpandTextView(Context context) {
        this(context, null);
    }

    public QuestionExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setViewLayout() {
        inflate(getContext(), R.layout.question_view_expand_text, this);
    }

    @Override
    protected void findViews() {
        // Both fields must be assigned before setDrawbleAndText runs, because it writes to
        // mTvExpandCollapse. Collapsed text is capped at two lines.
        mTvContent = (TextView) findViewById(R.id.tv_question_desc);
        mTvExpandCollapse = (TextView) findViewById(R.id.tv_desc_more);
        setDrawbleAndText();
        setMaxCollapsedLines(2);
    }

    @Override
    protected void setListeners() {
        mTvExpandCollapse.setOnClickListener(this);
    }

    @Override
    protected void setDrawbleAndText() {
        mTvExpandCollapse.setText(mCollapsed ?
                getResources().getString(R.string.question_detail_desc_more_open) :
                getResources().getString(R.string.question_detail_desc_more_close));
    }
}
