/*
 * Recycler row holder for a question result: setData stores the QuestionModel and shows its title
 * and detail through IDSStringUtil.buildHighlightText, and a click on the row opens the detail
 * screen for that question's id. The model is kept in mData so the click uses the question from
 * the last bind.
 */
package com.bravomex.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;

public class SearchCombineQuestionHolder extends RecyclerViewHolder implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvDetail;

    private QuestionModel mData;

    public SearchCombineQuestionHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        itemView.setOnClickListener(this);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_question_title);
        mTvDetail = (TextView) itemView.findViewById(R.id.tv_search_question_content);
    }

    public void setData(CommonWarpData data) {
        if (data != null && data.getData() != null) {
            mData = (QuestionModel) data.getData();
            if (mData != null) {
                if (!TextUtils.isEmpty(mData.title)) {
                    mTvTitle.setText(IDSStringUtil.buildHighlightText(mData.title));
                } else {
                    // An empty title or detail clears its view, so a recycled row does not show
                    // text left from an earlier question.
                    mTvTitle.setText("");
                }
                if (!TextUtils.isEmpty(mData.detail)) {
                    mTvDetail.setText(IDSStringUtil.buildHighlightText(mData.detail));
                } else {
                    mTvDetail.setText("");
                }
            }
        }
    }

    /**
     * No screen opens before the first bind or when the question id is null or empty; the third
     * argument is passed as an empty string.
     */
    @Override
    public void onClick(View view) {
        if (mData != null && !TextUtils.isEmpty(mData.getQuestionId())) {
            SM2Act.openQuestionDetail(mTvTitle.getContext(), mData.getQuestionId(), "");
        }
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_question_item;
        }
    }
}
