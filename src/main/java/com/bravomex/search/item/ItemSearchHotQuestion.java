/*
 * Wires a list item, through the ViewHolder annotation, to SearchHotQuestionHolder's builder for
 * the TYPE_SEARCH_HOT_QUESTION view type; onShow binds the item's data through that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchHotQuestionHolder;

@ViewHolder(holder = SearchHotQuestionHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_HOT_QUESTION)
public class ItemSearchHotQuestion extends Item {
    @Override
    public void onShow(Object holder,String s) {
        bindHolder((RecyclerViewHolder) holder,s);
    }

    /**
     * The holder must be a SearchHotQuestionHolder and the data a CommonWarpData wrapping a
     * QAModel.
     */
    public void bindHolder(RecyclerViewHolder holder,String s){
        ((SearchHotQuestionHolder)holder).setData((CommonWarpData)data);
    }
}
