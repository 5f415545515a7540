/*
 * Binds one hot-answer row of the search list. setData unwraps an AnswerModel from a
 * CommonWarpData, shows its image only when it has one, and sets a highlighted title and content.
 * It keeps the model so that a tap on the row opens that answer's detail page. initViews registers
 * the click target and finds the three child views, so it must run before setData or onClick use
 * them.
 */
package com.bravomex.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.common.view.AtTextView;

public class SearchHotAnswerHolder extends RecyclerViewHolder implements View.OnClickListener{
    private WebImageView mImgIcon ;
    private TextView mTvTitle ;
    private AtTextView mTvContent ;

    private AnswerModel mData ;

    public SearchHotAnswerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        // The whole row view takes clicks, not just the title or image.
        view.setOnClickListener(this);

        mImgIcon = (WebImageView) view.findViewById(R.id.img_search_hot_answer);
        mTvTitle = (TextView) view.findViewById(R.id.tv_search_hot_answer_title);
        mTvContent = (AtTextView) view.findViewById(R.id.tv_search_hot_answer_content);
    }

    public void setData(CommonWarpData data){
        if (data == null||data.getData()==null){
            return;
        }
        // The wrapped payload must be an AnswerModel; any other type makes this cast throw
        // ClassCastException.
        mData = (AnswerModel)data.getData();
        if (mData == null){
            return;
        }

        // A null or empty image URL sets the icon to GONE so it takes no space; a recycled row
        // shows the icon again when the next answer has an image.
        if (!TextUtils.isEmpty(mData.image)) {
            mImgIcon.setVisibility(View.VISIBLE);
            mImgIcon.setImageUrl(mData.image);
        } else {
            mImgIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mData.title)) {
            mTvTitle.setText(IDSStringUtil.buildHighlightText(mData.title));
        } else {
            mTvTitle.setText("");
        }
        // Content goes to setAtData together with the model's userAt value, and empty content
        // clears the text so a reused row shows nothing stale.
        if (!TextUtils.isEmpty(mData.content)) {
            mTvContent.setAtData(IDSStringUtil.buildHighlightText(mData.content), mData.userAt);
        } else {
            mTvContent.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing until setData has stored a model with a non-empty answerId.
        if (mData == null||TextUtils.isEmpty(mData.answerId)){
            return;
        }
        SM2Act.openAnswerDetailById(mTvTitle.getContext(),mData.answerId,"");
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.search_hot_answer_item;
        }
    }
}
