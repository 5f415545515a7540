package com.bravomex.common.list.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * The list framework's holder: the base holder plus an initViews hook and a Builder that inflates
 * the row layout for the holder class it is declared in.
 */
public class RecyclerViewHolder extends com.bravomex.base.adapter.RecyclerViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /**
     * Runs from the constructor: find the row's child views here.
     */
    protected void initViews(View itemView) {
    }

    /**
     * Declared as a static nested class of a holder; build() inflates getLayoutId() and calls that
     * holder's (View) constructor.
     */
    public abstract static class IBuilder {

        protected abstract int getLayoutId();

        public RecyclerViewHolder build(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            try {
                Constructor<?> constructor = getClass().getEnclosingClass().getConstructor(View.class);
                return (RecyclerViewHolder) constructor.newInstance(view);
            } catch (Exception e) {
                throw new IllegalStateException("no holder for " + getClass().getName(), e);
            }
        }
    }
}
