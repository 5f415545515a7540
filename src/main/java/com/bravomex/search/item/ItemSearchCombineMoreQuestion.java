/*
 * Wires a list item, through the ViewHolder annotation, to SearchCombineMoreQuestionHolder's
 * builder for the TYPE_SEARCH_MORE_QUESTION view type; when shown, it passes its data to that
 * holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchCombineMoreQuestionHolder;

@ViewHolder(holder = SearchCombineMoreQuestionHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_MORE_QUESTION)
public class ItemSearchCombineMoreQuestion extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * The holder must be a SearchCombineMoreQuestionHolder and the data a CommonWarpData, or a
     * cast throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchCombineMoreQuestionHolder) holder).setData((CommonWarpData)data);
    }
}
