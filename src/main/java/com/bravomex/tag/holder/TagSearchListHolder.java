/*
 * Recycler row for one search result that shows a TagBean's display name in a light or dark colour
 * and, when tapped, posts the bean's TagModel to the Otto bus. The tap reaches onClick through the
 * content view's listener set in initViews, and it relies on setData having stored mData first.
 * The posted Intent uses the same actions and "data" extra as TagSearchDataHolder, so both kinds
 * of row reach the same subscribers.
 */
package com.bravomex.tag.holder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.data.TagSearchDataModel;

public class TagSearchListHolder extends RecyclerViewHolder implements View.OnClickListener {


    private TextView mTv;
    private TagSearchDataModel.TagBean mData;

    public TagSearchListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        mTv = (TextView) view.findViewById(R.id.tag_search_dec);
        view.findViewById(R.id.content).setOnClickListener(this);
    }

    public void setData(TagSearchDataModel.TagBean data) {
        if (data != null) {
            mData = data;
            // Dark rows use white text and the others grey; both branches set a colour, so a
            // recycled row never keeps the previous row's colour.
            if (mData.isDark) {
                mTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mTv.setTextColor(Color.parseColor("#666666"));
            }
            // isAdd rows show the add_new_tag string followed directly by showName, with no
            // separator added here.
            if (data.isAdd) {
                mTv.setText(mTv.getContext().getString(R.string.add_new_tag) + mData.showName);
            } else {
                mTv.setText(mData.showName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing is posted without a bound bean that has a tagInfo.
        if (mData != null && mData.tagInfo != null) {
            if (mData.tagInfo.from == TagModel.FROM_OTHER) {
                Intent intent = new Intent("tag_search");
                intent.putExtra("data", mData.tagInfo);
                OttoEvent.getBus().post(intent);
            } else {
                Intent intent = new Intent("tag_search_back");
                intent.putExtra("data", mData.tagInfo);
                OttoEvent.getBus().post(intent);
            }
        }
    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.tag_search_item;
        }
    }
}
