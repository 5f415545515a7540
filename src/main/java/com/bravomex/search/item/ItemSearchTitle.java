/*
 * Wires a header item, through the ViewHolder annotation, to SearchTitleHolder's builder for the
 * TYPE_SEARCH_TITLE view type; showing it binds its data there.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchTitleHolder;

@ViewHolder(holder = SearchTitleHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_TITLE)
public class ItemSearchTitle extends Item {
    @Override
    public void onShow(Object holder,String s) {
        bindHolder((RecyclerViewHolder) holder,s);
    }

    /**
     * The data must be a CommonWarpData wrapping an Integer title type, 0 or 1.
     */
    public void bindHolder(RecyclerViewHolder holder,String s){
        ((SearchTitleHolder)holder).setData((CommonWarpData)data);
    }
}
