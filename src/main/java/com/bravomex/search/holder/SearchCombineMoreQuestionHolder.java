/*
 * Recycler row holder for a question item: initViews wraps the inflated search_q_item layout in a
 * SearchQuestionView switched to the AnsFavView.TYPE_SEARCH_MORE_Q mode, and setData casts the
 * wrapped payload to QuestionModel and passes it on. Null data or a null payload leaves the row
 * unchanged; a payload of another class makes the cast throw.
 */
package com.bravomex.search.holder;

import android.view.View;

import com.bravomex.R;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.search.ui.SearchQuestionView;

public class SearchCombineMoreQuestionHolder extends RecyclerViewHolder {

    public SearchQuestionView mItemView;

    public SearchCombineMoreQuestionHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        mItemView = new SearchQuestionView(itemView);
        mItemView.setType(AnsFavView.TYPE_SEARCH_MORE_Q);
    }

    public void setData(CommonWarpData data) {
        if (data != null && data.getData() != null) {
            QuestionModel questionModel = (QuestionModel) data.getData();
            if (questionModel != null) {
                mItemView.setData(questionModel);
            }
        }
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_q_item;
        }
    }
}
