/*
 * Base class for list entries. The factory sets its typed data object through setData, and the
 * adapter writes its position at each bind. It can also carry optional extra objects. getViewType
 * reads the type from the ViewHolder annotation on the concrete class, so the number used when
 * binding the router also drives the adapter's view type, and subclasses fill the holder in
 * onShow.
 */
package com.bravomex.common.list.baseitem;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import com.bravomex.common.list.router.ViewHolder;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;

import java.util.Map;

/**
 * 条目抽象父类
 */
public abstract class Item<T> implements DisplayItem<RecyclerViewHolder> {

    protected T data;
    protected ArrayMap extMap;
    protected Object extObject;

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * 条目在数据源中的位置
     */
    protected int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 获取holder的布局类型
     */
    @Override
    public int getViewType() {
        // A class with no ViewHolder annotation, either on itself or inherited, makes
        // getAnnotation return null, and this line then throws NullPointerException.
        return getClass().getAnnotation(ViewHolder.class).type();
    }

    /**
     * item中数据对象ID
     */
    public int getId() {
        // Default of -1 for items that carry no data id.
        return -1;
    }

    /**
     * 领域对象曝光数据
     */
    public Map<String, Object> getExposureData() {
        return null;
    }

    /**
     * 领域对象曝光数据用以计算 ACM ID
     */
    public Map<String, Object> getAcmExposureData() {
        return null;
    }

    public void destory(){

    }
    /***************************************** 一些常用方法 ******************************************/
    /** 设置textview内容
     */
    protected void setTextViewValue(TextView textView, String value) {
        // A null or empty value clears the text, so a recycled holder shows nothing from an
        // earlier item.
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }
    /***************************************** item扩展对象 ******************************************/
    public void setExtObject(Object ext) {
        this.extObject = ext;
    }

    public void setExtMap(ArrayMap extMap) {
        this.extMap = extMap;
    }

    public ArrayMap getExtMap() {
        return extMap;
    }
}
