/*
 * Recycler row holder for a "more" link: setData keeps the SearchMoreData payload and shows its
 * content text, and a click anywhere on the row opens a full search screen for the stored keyword,
 * with the screen chosen by the payload type. The payload is kept in mData so onClick uses the
 * values from the last bind.
 */
package com.bravomex.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.data.SearchMoreData;

public class SearchCombineMoreHolder extends RecyclerViewHolder implements View.OnClickListener {

    private TextView mTvTitle;

    private SearchMoreData mData;

    public SearchCombineMoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        itemView.setOnClickListener(this);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_more_title);
    }

    public void setData(CommonWarpData data) {
        if (data != null && data.getData() != null) {
            mData = ((SearchMoreData) data.getData());
            if (mData != null) {
                if (!TextUtils.isEmpty(mData.content)) {
                    mTvTitle.setText(mData.content);
                } else {
                    // Clears the text so a recycled row does not keep an earlier label.
                    mTvTitle.setText("");
                }
            }
        }
    }

    /**
     * Does nothing before the first bind or for a type other than MORE_USER, MORE_ANSWER and
     * MORE_QUESTION; the title view's context is used to start the screen.
     */
    @Override
    public void onClick(View view) {
        if (mData != null) {
            if (mData.type == SearchMoreData.MORE_USER) {
                SM2Act.openSearchUser(mTvTitle.getContext(), mData.keyword);
            } else if (mData.type == SearchMoreData.MORE_ANSWER) {
                SM2Act.openHotAnswerSearch(mTvTitle.getContext(), mData.keyword);
            } else if (mData.type == SearchMoreData.MORE_QUESTION) {
                SM2Act.openHotQuestionSearch(mTvTitle.getContext(), mData.keyword);
            }
        }
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_more_item;
        }
    }
}
