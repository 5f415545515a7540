/*
 * SupperRecyclerView subclass that adds no behaviour; its two constructors only pass the context
 * and attributes to the parent.
 */
package com.bravomex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bravomex.base.recyclerview.SupperRecyclerView;

public class SMRecycleListView extends SupperRecyclerView {

    public SMRecycleListView(Context context) {
        super(context);
    }

    public SMRecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
