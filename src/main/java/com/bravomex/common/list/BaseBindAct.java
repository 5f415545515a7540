/*
 * Base activity that sets up the list machinery before the parent onCreate runs. It creates an
 * item factory, then a router whose bind() calls the subclass's bindItemView, so the type-to-class
 * bindings are registered at once. It then makes an adapter that shares that factory and router.
 * Subclasses register types inside bindItemView through bindItem and build items with createItem,
 * and both resolve through the same router.
 */
package com.bravomex.common.list;

import android.os.Bundle;

import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.common.list.adapter.RecyclerViewBaseAdapter;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.list.factory.ItemFactory;
import com.bravomex.common.list.router.Router;

/**
 * 在BaseFragmentActivity的基础上，添加了 路由、工厂、适配器等
 */
public abstract class BaseBindAct extends BaseFragmentActivity {

    protected RecyclerViewBaseAdapter mAdapter;
    protected ItemFactory mItemfactory;
    protected Router mRouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initFactory();//初始化工厂
        routerRegister();//路由注册
        mAdapter = new RecyclerViewBaseAdapter(mItemfactory, mRouter);//初始化适配器
        // The router is filled and mAdapter exists before super.onCreate, so anything reached from
        // the parent's creation already finds them set.
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化工厂
     */
    private void initFactory() {
        mItemfactory = new ItemFactory();
    }

    /**
     * 注册路由器到各上层ITEM类
     */
    private void routerRegister() {
        mRouter = new Router() {
            @Override
            public void bind() {
                bindItemView();
            }
        };
        mRouter.bind();
    }


    /**
     * 通过item type 创建出item 领域数据绑定
     */
    protected Item createItem(int viewType, Object userData) {
        return mItemfactory.create(mRouter, viewType, userData);
    }

    /**
     * Bind Item
     */
    protected void bindItem(int type, Class item) {
        mRouter.bind(type, item);
    }

    /**
     * router绑定ＩＴＥＭ，ｃｌａｓｓ类型数据，方便反射生成ｉｔｅｍ
     */
    protected abstract void bindItemView();
}
