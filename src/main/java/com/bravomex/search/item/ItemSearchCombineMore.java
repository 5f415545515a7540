/*
 * Wires a list item to SearchCombineMoreHolder's builder under the TYPE_SEARCH_MORE_ITEM view type
 * through the ViewHolder annotation; showing the item hands its data to that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchCombineMoreHolder;

@ViewHolder(holder = SearchCombineMoreHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_MORE_ITEM)
public class ItemSearchCombineMore extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * Expects a SearchCombineMoreHolder and data that is a CommonWarpData, or a cast throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchCombineMoreHolder) holder).setData((CommonWarpData)data);
    }
}
