/*
 * A list row for one question, showing the highlighted title and detail, a formatted answer count,
 * a favorite control and an answer button. It either inflates its own layout or wraps an existing
 * view; either way initViews finds the child views and sets click handling. setData fills the row,
 * and the favorite control's mode depends on setType having been called before it. Clicks open the
 * question detail or the answer screen for the bound question.
 */
package com.bravomex.search.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;

public class SearchQuestionView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private QuestionModel mData;
    private TextView mAnswerCount;
    private AnsFavView mFavView;
    private TextView mDesc;
    private TextView mTitle;
    private TextView createAnswerButton;
    /**
     * -1 is the default, which makes setData use the collection mode for the favorite view; only
     * TYPE_SEARCH_MORE_Q switches it.
     */
    private int mType = -1;

    public SearchQuestionView(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public SearchQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }

    public SearchQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();
    }

    /**
     * Wraps an already inflated view instead of inflating search_q_item; the view's children are
     * wired directly.
     */
    public SearchQuestionView(View view) {
        super(view.getContext());
        mContext = view.getContext();
        initViews(view);
    }

    private void inflateView() {
        // Inflates search_q_item with this view as parent, then wires the child views in it.
        final View rootView = inflate(mContext, R.layout.search_q_item, this);
        initViews(rootView);
    }

    public void initViews(final View rootView) {
        setBackgroundResource(R.drawable.btn_selector_white);
        mTitle = (TextView) rootView.findViewById(R.id.question_title);
        mDesc = (TextView) rootView.findViewById(R.id.question_content);
        mAnswerCount = (TextView) rootView.findViewById(R.id.question_answer_count);
        mFavView = (AnsFavView) rootView.findViewById(R.id.question_collection);
        createAnswerButton = (TextView) rootView.findViewById(R.id.search_answer_create);
        // This view handles both clicks; onClick tells them apart by view id.
        createAnswerButton.setOnClickListener(this);
        rootView.findViewById(R.id.content).setOnClickListener(this);
    }

    public void setData(QuestionModel mData) {
        // A null model is ignored and the previous data and text stay on screen.
        if (mData == null) {
            return;
        }
        this.mData = mData;
        mTitle.setText(IDSStringUtil.buildHighlightText(mData.title));
        mDesc.setText(IDSStringUtil.buildHighlightText(mData.detail));
        mAnswerCount.setText(Utils.formatCount(mData.answerCount));
        // setType must be called before setData to take effect, because the mode is read only
        // here.
        if (mType == AnsFavView.TYPE_SEARCH_MORE_Q) {
            mFavView.setData(mData, AnsFavView.TYPE_SEARCH_MORE_Q);
        } else {
            mFavView.setData(mData, AnsFavView.TYPE_MINE_COLLECTION_QUESTION);
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any setData do nothing.
        if (mData == null) {
            return;
        }
        if (v.getId() == R.id.content) {
            SM2Act.openQuestionDetail(mContext, mData.questionId, null);
        } else if (v.getId() == createAnswerButton.getId()) {
            // Casts the context to Activity, so this row must live inside an Activity for the
            // answer button to work.
            SM2Act.openAnswer((Activity) getContext(), mData.getQuestionId(), null, mData);
        }
    }
}
