package com.bravomex.tag.item;

import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.holder.TagSearchDataHolder;

import java.util.List;

/**
 * View type 10 must stay distinct from 9, 11 and 12, which the other tag items use.
 */
@ViewHolder(holder = TagSearchDataHolder.Builder.class, type = 10)
public class ItemTagSearchData extends Item {
	@Override
	public void onShow(Object holder, String extra) {
		bindTagSearchDataHolder((RecyclerViewHolder) holder, extra);
	}

	/**
	 * data must be a List of TagModel. The raw List cast checks only the container, not the
	 * element type.
	 */
	public void bindTagSearchDataHolder(RecyclerViewHolder holder, String extra) {
		((TagSearchDataHolder) holder).setData((List) data);
	}
}
