/*
 * Wraps another adapter and, while the footer is enabled, appends one extra row after its items:
 * the loading footer. Inner positions map one to one, so with an inner list of n items, position n
 * is the footer. Creation, binding and view types for every other row go to the inner adapter, and
 * its change notifications are forwarded with the same positions. The footer row is made full
 * width on grid and staggered grid layouts. Its view comes from the subclass and must be a
 * LoadMoreUIHandler.
 */
package com.bravomex.base.recyclerview.loadmore;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * a RecyclerView adapter wrapper that adds a loading footer at the end of a list; the footer view
 * must implement {@link LoadMoreUIHandler}, which controls the loading footer's behaviour
 */
public abstract class RecyclerViewAdapterWithLoadingFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An inner view type equal to this value would be treated as the footer in onCreateViewHolder,
     * so inner adapters must not use it.
     */
    protected static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE; //0x80000000
    private RecyclerView.Adapter innerAdapter;
    /**
     * Whether the footer span lookup has been installed on a GridLayoutManager; cleared when the
     * footer is toggled, so the next attach installs it again.
     */
    private boolean spanLookupApplied = false;
    private boolean footerEnabled = true;

    public RecyclerViewAdapterWithLoadingFooter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // Registering here keeps the wrapper's own observers updated whenever the inner data
        // changes.
        innerAdapter.registerAdapterDataObserver(dataObserver);
        spanLookupApplied = false;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        // Only a real change resets the span flag and refreshes, since the item count changes by
        // one.
        if (this.footerEnabled != footerEnabled) {
            this.footerEnabled = footerEnabled;
            spanLookupApplied = false;
            notifyDataSetChanged();
        }
    }

    public int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * Positions pass through unchanged because the footer always sits after every inner item, so
     * inner indices equal outer ones.
     */
    protected RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            notifyItemMoved(fromPosition, toPosition);
        }

    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            return createFooterViewHolder(parent);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind; inner holders get the same position they have in the
        // inner adapter.
        if (!(holder instanceof LoadingFooterViewHolder)) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (footerEnabled) {
            return innerAdapter.getItemCount() + 1;
        } else {
            return innerAdapter.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 inner items the count is 6, and position 5 is the footer.
        if (footerEnabled && position >= (getItemCount() - 1)) {
            return FOOTER_VIEW_TYPE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LoadingFooterViewHolder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

            // Staggered grids size rows through each item's layout params, so the footer is marked
            // full span here rather than through a span lookup.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp.setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!spanLookupApplied && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The new lookup gives the footer the whole row, for example 3 spans on a 3-column
            // grid. For other rows it defers to the previous lookup, or uses 1 span if there was
            // none.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == FOOTER_VIEW_TYPE
                            ? gridLayoutManager.getSpanCount()
                            : spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
            spanLookupApplied = true;
        }
    }

    protected abstract View getFooterView();

    /**
     * create a view holder for loading footer
     */
    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = getFooterView();
        // Throws before a holder exists, so a footer view that does not implement
        // LoadMoreUIHandler fails at creation rather than later.
        if (view == null || !(view instanceof LoadMoreUIHandler)) {
            throw new RuntimeException("footer can not be null and it must be a LoadMoreUIHandler");
        }
        return new LoadingFooterViewHolder(view);
    }

    /**
     * Marks the footer row so binding and click handling can tell it apart from inner rows.
     */
    static class LoadingFooterViewHolder extends RecyclerView.ViewHolder {

        public LoadingFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

}
