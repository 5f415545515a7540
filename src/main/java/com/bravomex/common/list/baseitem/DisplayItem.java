package com.bravomex.common.list.baseitem;

/**
 * 条目布局接口
 */
public interface DisplayItem<T> {

    /** 获取条目布局
     */
    int getViewType();

    /** 条目显示回调
     * @param holder 当前条目的holder
     * @param s 条目标记（首条、末条或null）
     */
    void onShow(T holder, String s);

    /**
     * 获取当前条目的id
     */
    int getId();
}
