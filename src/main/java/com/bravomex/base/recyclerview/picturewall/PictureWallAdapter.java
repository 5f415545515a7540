/*
 * Wraps a WaterfallAdapter so the list shows one header row, the inner items, then one footer row.
 * All header views are stacked in one vertical LinearLayout and all footer views in another, each
 * shown as a single full-width row. getItemViewType, getItemCount and getItemId map wrapper
 * positions to inner positions by subtracting the header row count. Before an inner item is bound,
 * its width is set to the column width and its image height is scaled to match, and then the inner
 * adapter binds it.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravomex.base.R;

import java.util.ArrayList;

/**
 * 瀑布流的主Adapter
 */
public class PictureWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These types are reserved for the two extra rows; inner view types must differ from -1 and
     * -2, or inner items would be given the header or footer layout.
     */
    private int headerViewType = -1;
    private int footerViewType = -2;

    //头布局和脚布局 通过linearLayout集合
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private ArrayList<View> headerViews;
    private ArrayList<View> footerViews;

    private int columnWidth;
    private WaterfallAdapter wrappedAdapter;

    public PictureWallAdapter(Context context, ArrayList<View> headerViews, ArrayList<View> footerViews, WaterfallAdapter wrappedAdapter) {

        this.headerViews = headerViews;
        this.footerViews = footerViews;
        this.wrappedAdapter = wrappedAdapter;
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        if (this.headerViews != null) {
            for (int i = 0; i < this.headerViews.size(); i++) {
                // A view still attached elsewhere, such as an earlier wrapper's layout, is
                // detached first, because a view can have only one parent and addView throws
                // otherwise.
                if (this.headerViews.get(i).getParent() != null) {
                    ((ViewGroup) this.headerViews.get(i).getParent()).removeView(this.headerViews.get(i));
                }
                headerLayout.addView(this.headerViews.get(i));
            }
        }
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        if (this.footerViews != null) {
            for (int i = 0; i < this.footerViews.size(); i++) {
                if (this.footerViews.get(i).getParent() != null) {
                    ((ViewGroup) this.footerViews.get(i).getParent()).removeView(this.footerViews.get(i));
                }
                footerLayout.addView(this.footerViews.get(i));
            }
        }
    }

    public View getHeaderView() {
        return headerLayout;
    }

    public View getFooterView() {
        return footerLayout;
    }

    //控制大于1  不然会有两个
    public int getHeadersCount() {
        // All header views sit in one LinearLayout, so the count is 0 or 1 however many views it
        // holds.
        return Math.min(headerLayout.getChildCount(),1);
    }

    public int getFootersCount() {
        return Math.min(footerLayout.getChildCount(),1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // Every header holder wraps the same headerLayout instance.
            return new PictureWallViewHolder(headerLayout);
        } else if (viewType == footerViewType) {
            return new PictureWallViewHolder(footerLayout);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeadersCount();
        // Header and footer rows get full-span layout params so they cover all columns instead of
        // one.
        if (position < headers) {
            if (holder.itemView.getLayoutParams() == null) {
                StaggeredGridLayoutManager.LayoutParams p = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(p);
            }
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        } else {
            int actualPosition = position - headers;
            // Positions past the inner items, and any PictureWallViewHolder, are bound as
            // full-span footer rows and never passed to the inner adapter.
            if (wrappedAdapter == null || actualPosition >= wrappedAdapter.getItemCount() || holder instanceof PictureWallViewHolder) {
                if (holder.itemView.getLayoutParams() == null) {
                    StaggeredGridLayoutManager.LayoutParams p = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(p);
                }
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            } else {

                BasePictureWallItem item = wrappedAdapter.getItem(actualPosition);
                // Height keeps the image's aspect ratio at the column width in integer pixels:
                // width 508 and a 1000 x 1500 image give 508 * 1500 / 1000 = 762. An image width
                // of zero or less gives height 0 instead of dividing by zero.
                item.mWidth = columnWidth;
                // 按列宽等比缩放图片高度
                int height = item.getImageHeight();
                if(item.getImageWidth()>0){
                    item.imageHeight =item.mWidth* height/ item.getImageWidth();
                }else{
                    item.imageHeight =0;
                }
                // The tag stores the inner index, not the wrapper position.
                holder.itemView.setTag(R.id.picturewall_adapter_idx, actualPosition);
                wrappedAdapter.onBindViewHolder(holder, actualPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With one header, one footer and 10 inner items this is 12; with no inner adapter only
        // the two extra rows count.
        return wrappedAdapter != null ? getFootersCount() + getHeadersCount() + wrappedAdapter.getItemCount() : getFootersCount() + getHeadersCount();
    }

    @Override
    public long getItemId(int position) {
        int headersCount = getHeadersCount();
        // Header and footer rows return NO_ID; inner rows use the inner adapter's ids.
        if (wrappedAdapter == null || position < headersCount) {
            return RecyclerView.NO_ID;
        } else {
            int adjPosition = position - headersCount;
            if (adjPosition < wrappedAdapter.getItemCount()) return wrappedAdapter.getItemId(adjPosition);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            return headerViewType;
        }
        if (wrappedAdapter != null) {
            int adjPosition = position - numHeaders;
            if (adjPosition < wrappedAdapter.getItemCount()) return wrappedAdapter.getItemViewType(adjPosition);
        }
        return footerViewType;
    }

    /**
     * Observers attach to the inner adapter, not to this wrapper, so they receive inner positions.
     */
    public void registerDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (wrappedAdapter != null) wrappedAdapter.registerAdapterDataObserver(observer);
    }

    public void unregisterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (wrappedAdapter != null) wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public WaterfallAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }
}
