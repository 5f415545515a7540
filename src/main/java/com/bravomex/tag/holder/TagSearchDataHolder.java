/*
 * Recycler row that lays out a group of tags in a QaTagListView and turns a tap on one tag into an
 * event on the shared Otto bus. In initViews the holder registers itself as the list's tag click
 * listener. The tapped TagModel travels in the posted Intent under the "data" extra, and the
 * Intent's action tells subscribers where the tag came from.
 */
package com.bravomex.tag.holder;

import android.content.Intent;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.QaTagView;

import java.util.List;

public class TagSearchDataHolder extends RecyclerViewHolder implements QaTagListView.OnTagItemClickListener {

    private QaTagListView mListView;

    public TagSearchDataHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        mListView = (QaTagListView) view.findViewById(R.id.tag_list);
        mListView.setOnTagItemClickListener(this);
    }

    public void setData(List<TagModel> data) {
        // Null or empty lists are skipped, so the view keeps whatever tags it showed before.
        if (!ArrayUtils.isNullOrEmpty(data)) {
            mListView.setData(data, QaTagListView.TYPE_SEARCH_TAG);
        }
    }

    /**
     *  点击标签item
     *
     * @param tagView
     * @param tagData
     */
    @Override
    public void onTagItemClick(QaTagListView tagListView,
                               QaTagView tagView, List<TagModel> tagList, TagModel tagData) {
        if (tagData != null) {
            // Tags marked FROM_OTHER post action "tag_search" and every other source posts
            // "tag_search_back"; subscribers tell the two cases apart only by this action string.
            if (tagData.from == TagModel.FROM_OTHER) {
                Intent intent = new Intent("tag_search");
                intent.putExtra("data", tagData);
                OttoEvent.getBus().post(intent);
            } else {
                Intent intent = new Intent("tag_search_back");
                intent.putExtra("data", tagData);
                OttoEvent.getBus().post(intent);
            }

        }

    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.tag_search_data_item;
        }
    }
}
