/*
 * Shared base for the task-list presenters, keeping the ITaskView that their paging callbacks
 * write results to.
 */
package com.bravomex.punch.presenter;

import android.app.Activity;

import com.bravomex.common.net.PagePresenter;
import com.bravomex.punch.ITaskView;

public class BasePresenter extends PagePresenter {

    protected ITaskView taskView;

    public BasePresenter(ITaskView taskView,Activity context){
        super(context);
        this.taskView = taskView;
    }

    /**
     * Empty by default; the list presenters override it.
     */
    public void loadData(){

    }

}
