/*
 * Binds one hot-question row. setData unwraps a QAModel from CommonWarpData and shows its title
 * with highlighting, and a tap anywhere on the row opens the detail page for that question's id.
 * initViews must run first, because it registers the row as the click target and finds the title
 * view.
 */
package com.bravomex.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.explore.data.QAModel;

public class SearchHotQuestionHolder extends RecyclerViewHolder implements View.OnClickListener{
    private TextView mTvContent ;

    private QAModel mData ;

    public SearchHotQuestionHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        view.setOnClickListener(this);
        mTvContent = (TextView) view.findViewById(R.id.tv_search_hot_question_title);
    }

    public void setData(CommonWarpData data){
        if (data == null||data.getData()==null){
            return;
        }
        // The payload must be a QAModel or this cast throws; a null or empty title clears the text
        // so a recycled row keeps no old title.
        mData = (QAModel)data.getData();
        if (mData != null && !TextUtils.isEmpty(mData.title)) {
            mTvContent.setText(IDSStringUtil.buildHighlightText(mData.title));
        } else {
            mTvContent.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a model with a non-empty questionId has been stored.
        if (mData == null||TextUtils.isEmpty(mData.questionId)){
            return;
        }
        SM2Act.openQuestionDetail(mTvContent.getContext(), mData.questionId, null);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.search_hot_question_item;
        }
    }
}
