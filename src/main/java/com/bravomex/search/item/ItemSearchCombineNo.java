/*
 * Wires a list item, through the ViewHolder annotation, to SearchCombineNoHolder's builder for the
 * TYPE_SEARCH_EMPTY view type; onShow forwards the item's data to that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchCombineNoHolder;

@ViewHolder(holder = SearchCombineNoHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_EMPTY)
public class ItemSearchCombineNo extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * The holder must be a SearchCombineNoHolder and the data a CommonWarpData, else a cast
     * throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchCombineNoHolder) holder).setData((CommonWarpData)data);
    }
}
