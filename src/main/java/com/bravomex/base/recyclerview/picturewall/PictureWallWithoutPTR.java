/*
 * Wraps a vertical staggered-grid RecyclerView in a FrameLayout, with caller-supplied header and
 * footer views around the items from a WaterfallAdapter. setAdapter wraps the caller's adapter in
 * a PictureWallAdapter together with the header and footer lists and sizes its columns. init
 * already places a loading footer in the footer list, so headers and extra footers should be added
 * before setAdapter hands the lists over. Scroll events are forwarded to the optional listeners
 * and used to detect reaching the bottom. An optional empty view sits beneath the list and is
 * shown by hiding the list.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravomex.base.R;

import java.util.ArrayList;

/** 瀑布流基础布局，无PTR功能，顶部可插入多个header，底部可插入多个footer */
public class PictureWallWithoutPTR extends FrameLayout {

    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private PictureWallAdapter wallAdapter;
    private PictureWallLayoutManager layoutManager;
    private PictureWallItemDecoration itemDecoration;
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Furthest visible adapter position seen at the previous scroll event; it starts at 0 and is
     * the duplicate guard for the bottom callback.
     */
    private int lastPosition;
    /**
     * Static, so it is shared by all instances; it is only read in init, and setColumnCount
     * changes the layout manager, not this field.
     */
    private static int columnCount = 2; // 默认2列

    /**
     * The three listeners may stay null, and each callback site checks for null before calling.
     */
    OnScrollBottomListener scrollBottomListener;
    OnScrollListener scrollListener;
    OnPositionListener positionListener;

    private ArrayList<View> headerViews = new ArrayList<>(); // 添加的header列表
    private ArrayList<View> footerViews = new ArrayList<>(); // 添加的footer列表
    private View footerView;

    public PictureWallWithoutPTR(Context context) {
        super(context);
        init(context);
    }

    public PictureWallWithoutPTR(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictureWallWithoutPTR(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // footer
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built once per instance and kept in footerView so the hide, loading and no-more methods
        // can restyle the same view later.
        footerView = inflater.inflate(R.layout.picturewall_list_foot_layout, null);
        ((TextView) footerView.findViewById(R.id.foot_layout_text)).setText(R.string.list_footer_loading);
        // Added here, so this loading footer is always first in footerViews, ahead of any footer a
        // caller adds.
        addFooterView(footerView);

        // recyclerview
        mRecyclerView = new RecyclerView(getContext());
        layoutManager = new PictureWallLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        itemDecoration = new PictureWallItemDecoration();
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts 7dp to pixels, rounded to the nearest pixel: density 2.0 gives 14.5, truncated
        // to 14, and density 3.0 gives 21.5, so 21.
        int leftRight =(int) (7 * density + 0.5);
        itemDecoration.setLeftRightMargin(leftRight,leftRight);
        itemDecoration.setHorizontalDividerLength(leftRight);
        itemDecoration.setVerticalDividerLength(leftRight);
        itemDecoration.setFirstLineVerticalDividerLength(leftRight);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 回调
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                    // Reports the layout manager's first child position and top on every scroll
                    // event, not just when the first visible item changes.
                    scrollListener.onVisibleRangeChanged(recyclerView, layoutManager.getFirstChildPosition(), layoutManager.getFirstChildTop());
                }

                // Takes one last-visible position per span and keeps the largest, so the furthest
                // column decides. For spans at 17 and 19, pos is 19. If every entry is below 0,
                // pos stays 0.
                int[] positions = layoutManager.findLastVisibleItemPositions(null);
                // Reads wallAdapter without a null check, so setAdapter has to run before the list
                // can scroll.
                int headerCount = wallAdapter.getHeadersCount();
                int footerCount = wallAdapter.getFootersCount();
                int pos = 0;
                for (int i : positions) {
                    pos = (i > pos) ? i : pos;
                }
                if (positionListener != null) {
                    positionListener.onPositionChanged(pos);
                }

                // The limit is the full count minus headers, footers and one. With 2 headers, 1
                // footer and 23 items that is 19. The callback fires on each scroll event whose
                // furthest position reaches the limit and differs from lastPosition. lastPosition
                // is updated on every event.
                if (lastPosition != pos && pos >= wallAdapter.getItemCount() - headerCount - footerCount - 1) {
                    lastPosition = pos;
                    if (scrollBottomListener != null) {
                        scrollBottomListener.onScrollToBottom();
                    }
                } else {
                    lastPosition = pos;
                }
            }
        });
        addView(mRecyclerView);
    }

    /** 添加头部view */
    public void addHeaderView(View header) {
        // Views that already have a parent are ignored rather than moved.
        if (header == null || header.getParent() != null) {
            return;
        }
        headerViews.add(header);
    }

    /** 添加尾部view */
    public void addFooterView(View footer) {
        if (footer == null || footer.getParent() != null) {
            return;
        }
        footerViews.add(footer);
    }

    /** 设置数据源 */
    public void setAdapter(WaterfallAdapter adapter) {
        // Detaches the observer from the previous wrapper before a new one replaces it.
        if (wallAdapter != null && dataObserver != null) {
            wallAdapter.unregisterDataObserver(dataObserver);
        }
        wallAdapter = new PictureWallAdapter(getContext(), headerViews, footerViews, adapter);
        // Column width uses the full screen width, not this view's width, with integer division. A
        // 1080px screen with 42px of total horizontal space and 2 spans gives (1080-42)/2 = 519.
        // Margin, divider and column settings made after this call are not reflected in this
        // width.
        wallAdapter.setColumnWidth((getContext().getResources().getDisplayMetrics().widthPixels - itemDecoration.getTotalHorizontalSpace()) / layoutManager.getSpanCount());
        dataObserver = new PictureWallDataObserver();
        wallAdapter.registerDataObserver(dataObserver);
        mRecyclerView.setAdapter(wallAdapter);
    }

    /** 获取数据源 */
    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        // Index 0 puts the empty view first in drawing order, behind the RecyclerView, which is
        // why showEmptyView has to hide the list for it to appear.
        addView(emptyView, 0);
        mEmptyView = emptyView;
    }

    public void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the list laid out while it is hidden.
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public RecyclerView getInternalView() {
        return mRecyclerView;
    }

    /**
     * Positions here and in the other scroll methods are wrapper positions, so headers count: with
     * 2 headers, the first data item is position 2.
     */
    public void setSelection(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // Stopping any running fling first keeps it from moving the list away after the jump.
        mRecyclerView.stopScroll();
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public void smoothScrollToPosition(int position) {
        mRecyclerView.stopScroll();
        mRecyclerView.smoothScrollToPosition(position);
    }

    /** 设置横向间距 */
    public void setHorizontalDividerLength(int length) {
        itemDecoration.setHorizontalDividerLength(length);
    }

    /** 设置竖向间距 */
    public void setVerticalDividerLength(int length) {
        itemDecoration.setVerticalDividerLength(length);
    }

    /** 设置第一行上端竖向间距 */
    public void setFirstLineVerticalDividerLength(int length) {
        itemDecoration.setFirstLineVerticalDividerLength(length);
    }

    /** 设置左右边距 */
    public void setLeftRightMargin(int left, int right) {
        itemDecoration.setLeftRightMargin(left, right);
    }

    /** 设置列数 */
    public void setColumnCount(int columnCount) {
        // Only the layout manager's span count changes; the column width computed in setAdapter is
        // kept.
        layoutManager.setSpanCount(columnCount);
    }

    /** 隐藏底部footer */
    public void hideFooter() {
        // Only visibility changes; the footer still has a position in the wrapper, so the bottom
        // check still counts it.
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /** 显示底部footer，加载中样式 */
    public void showLoadingFooter() {
        // Loading style shows the text and progress and hides the no-more group; showNoMoreFooter
        // sets the exact opposite.
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
            footerView.findViewById(R.id.foot_layout_no_more_ly).setVisibility(GONE);
            footerView.findViewById(R.id.foot_layout_text).setVisibility(VISIBLE);
            footerView.findViewById(R.id.foot_layout_progress).setVisibility(VISIBLE);
        }
    }

    /** 显示底部footer，没有更多了样式 */
    public void showNoMoreFooter() {
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
            footerView.findViewById(R.id.foot_layout_no_more_ly).setVisibility(VISIBLE);
            footerView.findViewById(R.id.foot_layout_text).setVisibility(GONE);
            footerView.findViewById(R.id.foot_layout_progress).setVisibility(GONE);
        }
    }

    /**
     * Forwards each notification to wallAdapter with the start position shifted past the headers.
     * With 3 headers, an insert at 0 is notified at 3. A move shifts both positions and forwards
     * only those two.
     */
    public class PictureWallDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wallAdapter != null) {
                wallAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wallAdapter != null) {
                wallAdapter.notifyItemRangeChanged(wallAdapter.getHeadersCount() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wallAdapter != null) {
                wallAdapter.notifyItemRangeInserted(wallAdapter.getHeadersCount() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wallAdapter != null) {
                wallAdapter.notifyItemRangeRemoved(wallAdapter.getHeadersCount() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wallAdapter != null) {
                wallAdapter.notifyItemMoved(wallAdapter.getHeadersCount() + fromPosition, wallAdapter.getHeadersCount() + toPosition);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
        void onVisibleRangeChanged(RecyclerView recyclerView, int firstItemPosition, int firstItemTop);
    }

    public interface OnScrollBottomListener {
        void onScrollToBottom();
    }

    public interface OnPositionListener{
        void onPositionChanged(int position);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnPositionListener(OnPositionListener positionListener){
        this.positionListener = positionListener;
    }
}
