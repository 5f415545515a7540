/*
 * List item bound by its ViewHolder annotation to TagSearchDataHolder for TYPE_TAG_SEARCH_DATA
 * rows; showing it passes its data, as a raw List, to the holder's setData.
 */
package com.bravomex.tag.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.holder.TagSearchDataHolder;

import java.util.List;

@ViewHolder(holder = TagSearchDataHolder.Builder.class, type = CommonWarpData.TYPE_TAG_SEARCH_DATA)
public class ItemTagSearchData extends Item {
	@Override
	public void onShow(Object holder, String extra) {
		bindTagSearchDataHolder((RecyclerViewHolder) holder, extra);
	}

	/**
	 * The raw List cast is unchecked, and the holder then treats the elements as TagModel.
	 */
	public void bindTagSearchDataHolder(RecyclerViewHolder holder, String extra) {
		((TagSearchDataHolder) holder).setData((List) data);
	}
}
