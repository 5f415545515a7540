/*
 * List item tied by its ViewHolder annotation to TagSearchTileHolder for TYPE_TAG_SEARCH_TITLE
 * header rows; showing it hands its data, cast to TagSearchTitleData, to the holder.
 */
package com.bravomex.tag.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.data.TagSearchTitleData;
import com.bravomex.tag.holder.TagSearchTileHolder;

@ViewHolder(holder = TagSearchTileHolder.Builder.class, type = CommonWarpData.TYPE_TAG_SEARCH_TITLE)
public class ItemTagSearchTitle extends Item {
	@Override
	public void onShow(Object holder, String extra) {
		bindTagSearchTitleHolder((RecyclerViewHolder) holder, extra);
	}

	/**
	 * A null data passes the cast, and setData then leaves the header unchanged.
	 */
	public void bindTagSearchTitleHolder(RecyclerViewHolder holder, String extra) {
		((TagSearchTileHolder) holder).setData((TagSearchTitleData) data);
	}
}
