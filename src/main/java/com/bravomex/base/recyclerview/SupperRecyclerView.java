/*
 * A PageRecyclerViewLayout that exposes its refresh view as a RecyclerView and forwards
 * layout-manager calls to it.
 */
package com.bravomex.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bravomex.base.recyclerview.wrapper.PageRecyclerViewLayout;

/**
 * SupperRecyclerView
 * 直接获取recyclerView，
 */
public class SupperRecyclerView extends PageRecyclerViewLayout {

    public SupperRecyclerView(Context context) {
        super(context);
    }

    public SupperRecyclerView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public RecyclerView getRecyclerView() {
         return getRefreshView();
    }
    public void setLayoutManager(RecyclerView.LayoutManager layout){
        // Does nothing while there is no refresh view.
        if(getRefreshView()!=null)
        getRefreshView().setLayoutManager(layout);
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        // Returns null when there is no refresh view.
        return getRefreshView()!=null?getRefreshView().getLayoutManager():null;
    }

}
