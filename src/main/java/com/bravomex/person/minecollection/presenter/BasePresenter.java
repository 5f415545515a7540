/*
 * Base for the collection presenters: it keeps the view that loaded pages go to, on top of the
 * paging support it inherits.
 */
package com.bravomex.person.minecollection.presenter;

import android.app.Activity;

import com.bravomex.common.net.PagePresenter;
import com.bravomex.person.minecollection.ICollectionView;

public class BasePresenter extends PagePresenter {
    protected ICollectionView view;

    public BasePresenter(ICollectionView view, Activity act){
        super(act);
        this.view=view;
    }

    public void loadData(){
    }
}
