/*
 * Section header row for the tag search list that sets its title text and a left icon from a
 * TagSearchTitleData. The type picks the history heading or the recommended hot heading, and
 * isDark picks the light or dark icon, which gives four combinations. Any type other than
 * TITLE_HISTORY is treated as the hot heading.
 */
package com.bravomex.tag.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.data.TagSearchTitleData;

public class TagSearchTileHolder extends RecyclerViewHolder {

    private TextView mTvTitle;

    public TagSearchTileHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_tag_search_title);
    }

    public void setData(TagSearchTitleData data) {
        // A null data leaves the previous title and icon in place.
        if (data != null) {
            if (data.type == TagSearchTitleData.TITLE_HISTORY) {
                // The light and dark branches differ only in the icon resource; the heading text
                // is the same in both.
                if (!data.isDark) {
                    mTvTitle.setText("历史标签");
                    Drawable drawable = mTvTitle.getContext().getResources().getDrawable(R.drawable.history_icon);
                    // setCompoundDrawables shows nothing for a drawable without bounds, so the
                    // icon is first sized to its own minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Only the left slot is filled, and passing null clears the top, right and
                    // bottom slots.
                    mTvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvTitle.setText("历史标签");
                    Drawable drawable = mTvTitle.getContext().getResources().getDrawable(R.drawable.history_drak_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvTitle.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                // Same light and dark split as the history branch, using the hot icons.
                if (!data.isDark) {
                    mTvTitle.setText("推荐热门标签");
                    Drawable drawable = mTvTitle.getContext().getResources().getDrawable(R.drawable.hot_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvTitle.setText("推荐热门标签");
                    Drawable drawable = mTvTitle.getContext().getResources().getDrawable(R.drawable.hot_dark_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvTitle.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.tag_search_title_item;
        }
    }
}
