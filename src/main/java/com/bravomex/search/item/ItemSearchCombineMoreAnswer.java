/*
 * Wires a list item, through the ViewHolder annotation, to SearchCombineMoreAnswerHolder's builder
 * for the TYPE_SEARCH_MORE_ANSWER view type; onShow passes the item's data to that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchCombineMoreAnswerHolder;

@ViewHolder(holder = SearchCombineMoreAnswerHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_MORE_ANSWER)
public class ItemSearchCombineMoreAnswer extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * Holder and data must be a SearchCombineMoreAnswerHolder and a CommonWarpData, else a cast
     * throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchCombineMoreAnswerHolder) holder).setData((CommonWarpData)data);
    }
}
