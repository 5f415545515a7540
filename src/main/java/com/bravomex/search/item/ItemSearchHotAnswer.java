/*
 * Wires a list item, through the ViewHolder annotation, to SearchHotAnswerHolder's builder for the
 * TYPE_SEARCH_HOT_ANSWER view type; onShow binds the item's data through that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchHotAnswerHolder;

@ViewHolder(holder = SearchHotAnswerHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_HOT_ANSWER)
public class ItemSearchHotAnswer extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder,from);
    }

    /**
     * The holder must be a SearchHotAnswerHolder and the data a CommonWarpData wrapping an
     * AnswerModel.
     */
    public void bindHolder(RecyclerViewHolder holder,String s){
        ((SearchHotAnswerHolder)holder).setData((CommonWarpData)data);
    }
}
