/*
 * Builds items and view holders by reflection, from the classes the router stores for each type.
 * create instantiates the item class through its no-argument constructor and calls setData(Object)
 * on it. createViewHolder instantiates the builder class and invokes its build(ViewGroup). Checked
 * reflection failures are printed, and null is returned in their place.
 */
package com.bravomex.common.list.factory;

import android.view.ViewGroup;

import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.router.Router;
import com.bravomex.common.list.viewholder.RecyclerViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 条目实例工厂
 */
public class ItemFactory {

    /**
     * 通过类型反射生成条目
     */
    public Item create(Router router, int type, Object data) {

        // Null data is rejected with a RuntimeException before any lookup.
        if (data == null) {
            throw new RuntimeException("create()方法，传入的参数不能为空");
        }

        // An unbound type yields a null class and a NullPointerException at newInstance, which
        // none of the catches below handle.
        Class itemClass = router.getItem(type);
        Item item = null;
        try {
            item = (Item) itemClass.newInstance();
            // Looking up setData with an Object parameter matches the erased signature of
            // Item.setData(T), so it resolves on any subclass.
            Method method = itemClass.getMethod("setData", Object.class);
            method.setAccessible(true);
            method.invoke(item, data);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * 通过type反射生成viewholder
     */

    public RecyclerViewHolder createViewHolder(Router router, int viewType, ViewGroup parent) {
        Class iBuilderClass = router.getBuilder(viewType);
        RecyclerViewHolder holder = null;
        try {
            // The builder class needs an accessible no-argument constructor, and its public build
            // method must take exactly one ViewGroup.
            RecyclerViewHolder.IBuilder builder = (RecyclerViewHolder.IBuilder) iBuilderClass.newInstance();
            Method method = iBuilderClass.getMethod("build", ViewGroup.class);
            method.setAccessible(true);
            holder = (RecyclerViewHolder) method.invoke(builder, parent);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return holder;
    }
}
