/*
 * Shows one favorited answer as a list row, with its image, titles, text with mentions and counts,
 * and sends taps on the row, the question title and the comment count to the matching detail
 * screens. Every constructor goes through initViews, which inflates the row layout into this view
 * and binds its children. Taps do nothing until setAnswerData has run, since onClick ignores
 * clicks while no answer is set.
 */
package com.bravomex.person.minecollection.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.bravomex.person.minecollection.MyCollectionAct;

public class CollectionAnswerView extends RelativeLayout implements View.OnClickListener {
    private WebImageView mAnswerImg;
    private TextView mAnswerTitle;
    private TextView mQuestionTitle;
    private AtTextView mAnswerDesc;
    private TextView mCommentCount;
    private AnsUpView mUpCount;

    private AnsFavView mAnsCollection;
    private Context mContext;
    private AnswerModel mData;

    /**
     * Set only when the hosting context is the collection activity; otherwise it stays null.
     */
    private OnShareAnswerListener mOnShare;

    public CollectionAnswerView(Context context) {
        super(context);
        initViews(context);
    }

    public CollectionAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollectionAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // The cast assumes the collection activity implements the listener; any other context
        // skips the cast.
        if (mContext instanceof MyCollectionAct) {
            mOnShare = (OnShareAnswerListener) mContext;
        }
        // Inflated with this view as the attached root, so the findViewById calls below search the
        // row's own children.
        LayoutInflater.from(mContext).inflate(R.layout.my_collection_answer_item, this, true);
        this.setBackgroundResource(R.drawable.btn_selector_white);

        mAnswerImg = (WebImageView) findViewById(R.id.answer_img);

        mAnswerTitle = (TextView) findViewById(R.id.answer_title);

        mAnswerDesc = (AtTextView) findViewById(R.id.answer_content);
        mCommentCount = (TextView) findViewById(R.id.tv_ans_comm_count);
        mUpCount = (AnsUpView) findViewById(R.id.answer_up);
        mAnsCollection = (AnsFavView) findViewById(R.id.tv_collection);
        mQuestionTitle = (TextView) findViewById(R.id.tv_question_title);
        // The row itself, the comment count and the question title are the views given this
        // listener; the image, answer title and text are not.
        setOnClickListener(this);
        mCommentCount.setOnClickListener(this);
        mQuestionTitle.setOnClickListener(this);

    }

    public void setAnswerData(AnswerModel data) {
        // A null answer is ignored, and the answer bound earlier, if any, stays in place.
        if (data != null) {
            this.mData = data;
            // An empty or null image URL sets the image to GONE, so the row takes no space for it
            // instead of showing a blank slot.
            if (!TextUtils.isEmpty(mData.image)) {
                mAnswerImg.setVisibility(VISIBLE);
                mAnswerImg.setImageUrl(mData.image);
            } else {
                mAnswerImg.setVisibility(GONE);
            }

            mAnswerTitle.setText(mData.title);

            mAnswerDesc.setAtData(data.content, data.userAt);
            // With no linked question, the title is cleared.
            if (mData.answerQuestion != null) {
                mQuestionTitle.setText(mData.answerQuestion.title);
            } else {
                mQuestionTitle.setText("");
            }

            mAnsCollection.setText(Utils.formatCount(data.favoritesCount));
            mCommentCount.setText(Utils.formatCount(data.commentCount));
            mUpCount.setData(AnsUpView.TYPE_PERSON_COLLECTION, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mData != null) {
            // The question title is checked first, by reference; a title tap with no question id
            // is not handled here and falls through to the id comparisons.
            if (v == mQuestionTitle && mData.answerQuestion != null
                    && !TextUtils.isEmpty(mData.answerQuestion.questionId)) {
                SM2Act.openQuestionDetail(mContext, mData.answerQuestion.questionId, null);
            } else if (id == getId()) {
                SM2Act.openAnswerDetailById(mContext, mData.answerId, null);
            } else if (id == mCommentCount.getId()) {
                SM2Act.openAnswerComments(mContext, mData.answerId, true);
            }
        }
    }

    public interface OnShareAnswerListener {
        void onShareViewClick(View anchor, AnswerModel data);
    }
}
