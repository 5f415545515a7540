/*
 * Wires a list item, through the ViewHolder annotation, to SearchCombineQuestionHolder's builder
 * for the TYPE_SEARCH_QUESTION_ITEM view type; when shown, it forwards its data to that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchCombineQuestionHolder;

@ViewHolder(holder = SearchCombineQuestionHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_QUESTION_ITEM)
public class ItemSearchCombineQuetion extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * The holder must be a SearchCombineQuestionHolder and the data a CommonWarpData, otherwise a
     * cast throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchCombineQuestionHolder) holder).setData((CommonWarpData)data);
    }
}
