/*
 * List item mapped through its ViewHolder annotation to TagSearchListHolder for
 * TYPE_TAG_SEARCH_RESULT rows; when shown, it passes its data as one TagSearchDataModel.TagBean to
 * the holder.
 */
package com.bravomex.tag.item;

import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.data.TagSearchDataModel;
import com.bravomex.tag.holder.TagSearchListHolder;

@ViewHolder(holder = TagSearchListHolder.Builder.class, type = CommonWarpData.TYPE_TAG_SEARCH_RESULT)
public class ItemTagSearchTagData extends Item {
	@Override
	public void onShow(Object holder, String extra) {
		bindTagSearchTagHolder((RecyclerViewHolder) holder, extra);
	}

	/**
	 * data must be a TagBean or null, and a null value leaves the row as it was.
	 */
	public void bindTagSearchTagHolder(RecyclerViewHolder holder, String extra) {
		((TagSearchListHolder) holder).setData((TagSearchDataModel.TagBean) data);
	}
}
