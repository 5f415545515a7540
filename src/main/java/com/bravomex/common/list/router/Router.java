/*
 * Maps each item type to its item class, and to the holder builder class named by that class's
 * ViewHolder annotation. The two maps are SparseArrays keyed by type. Subclasses fill them in
 * bind(), and the factory reads them through getItem and getBuilder. Binding a type a second time
 * replaces both entries.
 */
package com.bravomex.common.list.router;

import android.util.SparseArray;

/**
 * 将item类型和Holder构造器类和item匹配的容器
 */
public abstract class Router {

    /**
     * key:item type
     * value:item class
     */
    protected SparseArray<Class> itemClasses = new SparseArray<Class>();


    /**
     * key:item type
     * value:holder builder class
     */
    protected SparseArray<Class> builderClasses =
            new SparseArray<Class>();

    /**
     * 绑定Item类的抽象方法, 通过写一下绑定方式来实现
     */
    public abstract void bind();

    /**
     * 通过注解的类ITEM类名，和对应的ITEM类型绑定
     */
    protected void bindItem(int type, Class item) {
        itemClasses.put(type, item);
    }

    /**
     * 通过注解holder和IBuilder对应
     */
    protected void bindHolderBuilder(int type, Class builder) {
        builderClasses.put(type, builder);
    }

    /**
     * 将item类和类型绑定，同时绑定构建holder的构造器
     */
    public void bind(int type, Class item) {
        bindItem(type, item);
        // The builder is stored under the given type, not under the annotation's own type; a class
        // with no annotation throws NullPointerException here.
        bindHolderBuilder(type, ((ViewHolder) item.getAnnotation(ViewHolder.class)).holder());
    }

    /************************************************************
     *  Router的获取方法
     *************************************************************/
    /**
     * 根据ITEM type类型，获取所在的itemClass
     */
    public Class getItem(int type) {
        // Returns null for a type that was never bound.
        return itemClasses.get(type);
    }

    /**
     * 根据holder的type类型，获取所有的holderBuilderClass
     */
    public Class getBuilder(int type) {
        return builderClasses.get(type);
    }
}
