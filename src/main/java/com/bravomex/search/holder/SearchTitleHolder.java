/*
 * Binds a section header row whose wrapped Integer picks one of two fixed title strings. It also
 * makes the header's content view open the matching full hot-question or hot-answer search.
 * setData stores the type in a field that onClick reads later, so a click follows whichever header
 * was last bound.
 */
package com.bravomex.search.holder;

import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;

public class SearchTitleHolder extends RecyclerViewHolder implements View.OnClickListener{
    public static final int TYPE_HOT_QUESTION = 0;
    public static final int TYPE_HOT_ANSWER = 1;
    private TextView mTvTitle ;

    private int type ;

    public SearchTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_search_title);
        // Clicks are taken by the child view with id content, not by the row view itself.
        view.findViewById(R.id.content).setOnClickListener(this);
    }

    public void setData(CommonWarpData data){
        if (data == null||data.getData()==null){
            return;
        }
        // the wrapped data is the title type (TYPE_HOT_QUESTION or TYPE_HOT_ANSWER)
        type = (int) data.getData();
        // Only 0 selects the question title; 1 or any other value, for example 5, falls through to
        // the answer title.
        if (type == TYPE_HOT_QUESTION){
            mTvTitle.setText("热门问题");
        }else {
            mTvTitle.setText("热门答案");
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches pass the same fixed keyword string. The target depends only on the stored
        // type, which stays at its default 0 (the question search) if setData never ran or
        // returned early.
        if (type == TYPE_HOT_QUESTION){
            SM2Act.openHotQuestionSearch(mTvTitle.getContext(),"礼物");
        }else {
            SM2Act.openHotAnswerSearch(mTvTitle.getContext(),"礼物");
        }
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.search_title_item;
        }
    }
}
