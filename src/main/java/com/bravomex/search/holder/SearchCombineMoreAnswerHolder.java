/*
 * Recycler row holder for an answer item: initViews wraps the inflated search_more_answer_layout
 * in a SearchAnswerView, and setData casts the wrapped payload to AnswerModel and passes it to
 * that view. Null data or a null payload leaves the row unchanged, while a payload of another
 * class makes the cast throw ClassCastException.
 */
package com.bravomex.search.holder;

import android.view.View;

import com.bravomex.R;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.ui.SearchAnswerView;

public class SearchCombineMoreAnswerHolder extends RecyclerViewHolder {
    public SearchAnswerView mAnsItemView;

    public SearchCombineMoreAnswerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        mAnsItemView = new SearchAnswerView(itemView);
    }

    public void setData(CommonWarpData data) {
        if (data != null && data.getData() != null) {
            AnswerModel answerModel = (AnswerModel) data.getData();
            if (answerModel != null) {
                mAnsItemView.setAnswerData(answerModel);
            }
        }
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_more_answer_layout;
        }
    }
}
