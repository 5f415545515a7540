/*
 * Recycler row holder for an empty-section message: setData shows the SearchNoData content text
 * and shows or hides a second text view according to isShowMyQuestion, and a click on that second
 * view opens the ask screen. Only the second text view gets a click listener; the row itself gets
 * none.
 */
package com.bravomex.search.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.data.SearchNoData;

public class SearchCombineNoHolder extends RecyclerViewHolder implements View.OnClickListener{

    private TextView mTvTitle;
    private TextView mTvEmptyQuestion;

    private SearchNoData mData;

    public SearchCombineNoHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_search_empty_title);
        mTvEmptyQuestion = (TextView) itemView.findViewById(R.id.tv_search_empty_content);
        mTvEmptyQuestion.setOnClickListener(this);
    }

    public void setData(CommonWarpData data) {
        if (data != null && data.getData() != null) {
            mData = (SearchNoData) data.getData();
            if (mData != null) {
                if (!TextUtils.isEmpty(mData.content)) {
                    mTvTitle.setText(mData.content);
                } else {
                    // Clears the text so a recycled row does not keep an earlier message.
                    mTvTitle.setText("");
                }
                // Visibility is set both ways on every bind so a recycled row does not keep the
                // state of an earlier one.
                if (mData.isShowMyQuestion) {
                    mTvEmptyQuestion.setVisibility(View.VISIBLE);
                } else {
                    mTvEmptyQuestion.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores mData and casts the title view's context to Activity, so the cast throws if that
        // context is not an Activity.
        SM2Act.openAsked((Activity) mTvTitle.getContext(), null);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.search_empty_item;
        }
    }
}
