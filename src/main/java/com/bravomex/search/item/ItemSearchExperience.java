/*
 * Wires a list item, through the ViewHolder annotation, to SearchExperienceHolder's builder for
 * the TYPE_SEARCH_EXPERIENCE view type; when shown, it passes its data to that holder.
 */
package com.bravomex.search.item;

import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.search.holder.SearchExperienceHolder;

@ViewHolder(holder = SearchExperienceHolder.Builder.class, type = CommonWarpData.TYPE_SEARCH_EXPERIENCE)
public class ItemSearchExperience extends Item {
    @Override
    public void onShow(Object holder, String from) {
        bindHolder((RecyclerViewHolder) holder, from);
    }

    /**
     * Unlike the wrapped items, the data here must itself be an ExperienceModel rather than a
     * CommonWarpData, or the cast throws.
     */
    public void bindHolder(RecyclerViewHolder holder, String from) {
        ((SearchExperienceHolder) holder).setData((ExperienceModel)data);
    }
}
