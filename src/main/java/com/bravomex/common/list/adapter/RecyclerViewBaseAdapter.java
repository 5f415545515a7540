/*
 * Multi-type RecyclerView adapter over a list of Item objects. onCreateViewHolder asks the factory
 * for a holder built by the builder class the router maps to the view type. getItemViewType reads
 * each item's own type, and onBindViewHolder hands the holder to the item's onShow with a first or
 * last marker. The list methods change mData and then fire either a full refresh or a targeted
 * insert, remove or change notification.
 */
package com.bravomex.common.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.factory.ItemFactory;
import com.bravomex.common.list.router.Router;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多条目布局的适配器
 */
public class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Markers passed to Item.onShow: position 0 gets ITEM_FIRST, the last position gets ITEM_LAST,
     * and every other position gets null.
     */
    public static final String ITEM_FIRST = "is_first_item";
    public static final String ITEM_LAST = "is_last_item";

    private final Router mRouter;
    private final ItemFactory mFactory;
    private List<Item> mData;

    public RecyclerViewBaseAdapter(ItemFactory factory, Router router) {

        this.mFactory = factory;
        this.mRouter = router;
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 通过工厂生成ViewHolder, 由路由提供相关的构造器
        return mFactory.createViewHolder(mRouter, viewType, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Item item = mData.get(position);
        // First wins over last, so a single item gets ITEM_FIRST and never ITEM_LAST; with five
        // items, positions 0 and 4 get markers and positions 1 to 3 get null.
        if (position == 0) {
            item.onShow(holder, ITEM_FIRST);
        } else if (position == mData.size() - 1) {
            item.onShow(holder, ITEM_LAST);
        } else {
            item.onShow(holder, null);
        }
        // The position is stored after onShow, so inside onShow getPosition still returns the
        // value from the item's previous bind, or 0 on its first bind.
        item.setPosition(position);
    }

    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // 最基本的检错
        return (mData == null || position < 0 || position >= mData.size()) ?
                super.getItemViewType(position) : mData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置列表数据
     */
    public void setData(List<Item> data) {
        // The method clears the list and then reuses addData, so it gives one full refresh;
        // passing the list returned by getData empties it before anything is copied, and the list
        // ends up empty.
        this.mData.clear();
        this.addData(data);
    }

    /**
     * 添加数据
     */
    public void addData(List<Item> datas) {
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 在指定位置添加数据
     */
    public void addData(int position, Item item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 添加数据
     */
    public void addData(Item itemData) {
        mData.add(itemData);
        notifyDataSetChanged();
    }

    /**
     * 带有加入动画的插入
     */
    public void insertData(Item itemData) {
        mData.add(itemData);
        // The new item sits at the last index; with 3 items already present, the insert is
        // announced at index 3.
        this.notifyItemInserted(mData.size() - 1);
    }

    public void insertData(int position, Item itemData) {
        mData.add(position, itemData);
        this.notifyItemInserted(position);
    }

    public void insertData(List<Item> datas) {
        // pos holds the size before appending, so with 4 items and 3 new ones the inserted range
        // starts at 4 and covers indexes 4 to 6.
        int pos = mData.size();
        mData.addAll(datas);
        this.notifyItemRangeInserted(pos, datas.size());
    }

    public void insertData(int position, List<Item> datas) {
        mData.addAll(position, datas);
        this.notifyItemRangeInserted(position, datas.size());
    }

    /**
     * 无动画刷新插入
     */
    public void insertDataWithoutAnim(int position, List<Item> datas) {
        mData.addAll(position, datas);
        notifyDataSetChanged();
    }


    /**
     * 跟新某个数据
     */
    public void updateData(int position, Item itemData) {
        // Removing and then adding at the same index replaces the item in place; the position must
        // be an existing index, or remove throws IndexOutOfBoundsException.
        mData.remove(position);
        mData.add(position, itemData);
        notifyItemChanged(position);
    }


    /**
     * 删除数据
     */
    public void removeItem(int position) {
        // Only the upper bound is checked, so an index at or past the size is ignored.
        if (position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * 在特定位置添加条目
     */
    public void addItem(int position, final Item item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }


    /**
     * Returns mData itself, so changes made through it fire no notification.
     */
    public List<Item> getData() {
        return mData;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // An empty list skips the refresh.
        if (!ArrayUtils.isNullOrEmpty(mData)) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 对象销毁
     */
    public void onDestroy(){
        // Calls destory on each non-null item; the list keeps its entries afterwards.
        for (int i = 0; i < mData.size(); i++) {
            Item item = mData.get(i);
            if (item!= null){
                item.destory();
            }
        }
    }
}
