/*
 * Recycler row that shows one tag's name and related content and, when tapped, opens a screen
 * chosen by the tag's type. The tap listener sits on the content view and is set in initViews, and
 * onClick reads the model that setData stored, so taps do nothing until a model is bound. Builder
 * supplies the row layout.
 */
package com.bravomex.tag.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;

public class TagAggregateItemHolder extends RecyclerViewHolder implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    /**
     * Last non-null model passed to setData; it stays null until then.
     */
    private TagModel tagModel;

    public TagAggregateItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.content).setOnClickListener(this);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    /**
     * A null model leaves the holder unchanged. An empty tagRelateContent empties the content line.
     */
    public void setData(TagModel data) {
        if (data != null) {
            tagModel = data;
            mTvTitle.setText(tagModel.tagName);
            if (!TextUtils.isEmpty(tagModel.tagRelateContent)) {
                mTvContent.setText(tagModel.tagRelateContent);
            } else {
                mTvContent.setText("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps with no bound model or with an empty tag name are ignored.
        if (tagModel != null && !TextUtils.isEmpty(tagModel.tagName)) {
            // Type 1 opens the parent tag detail with 0 as the last argument, type 2 opens the tag
            // detail, and any other type opens a search for the tag name, each launched from the
            // title view's context.
            if (tagModel.tagType == 1) {
                SM2Act.openParentTagDetail(mTvTitle.getContext(), tagModel.tagName, 0);
            } else if (tagModel.tagType == 2) {
                SM2Act.openTagDetail(mTvTitle.getContext(), tagModel.tagName);
            } else {
                SM2Act.openSearch(mTvTitle.getContext(), tagModel.tagName);
            }

        }
    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.tag_aggregate_item;
        }
    }

}
