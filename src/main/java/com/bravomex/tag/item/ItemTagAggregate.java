/*
 * List item that its ViewHolder annotation links to TagAggregateItemHolder for the
 * TYPE_TAG_AGGREGATE row type; when shown, it hands its data, cast to TagModel, to that holder.
 */
package com.bravomex.tag.item;

import com.bravomex.common.data.TagModel;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;
import com.bravomex.tag.holder.TagAggregateItemHolder;

@ViewHolder(holder = TagAggregateItemHolder.Builder.class, type = CommonWarpData.TYPE_TAG_AGGREGATE)
public class ItemTagAggregate extends Item {
	@Override
	public void onShow(Object holder, String extra) {
		bindTagAggregateHolder((RecyclerViewHolder) holder, extra);
	}

	/**
	 * Both casts assume the router paired this item with its annotated holder and that data is a
	 * TagModel or null.
	 */
	public void bindTagAggregateHolder(RecyclerViewHolder holder, String extra) {
		((TagAggregateItemHolder) holder).setData((TagModel) data);
	}
}
