/*
 * Wires a list item, through the ViewHolder annotation, to SearchCombineUserHolder's builder for
 * the TYPE_SEARCH_USER_ITEM view type; onShow hands the item's data to that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchCombineUserHolder;

@ViewHolder(holder = SearchCombineUserHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_USER_ITEM)
public class ItemSearchCombineUser extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * The holder must be a SearchCombineUserHolder and the data a CommonWarpData, or a cast
     * throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchCombineUserHolder) holder).setData((CommonWarpData)data);
    }
}
