/*
 * Wraps a staggered-grid RecyclerView in the pull-to-refresh layout and adds header, footer and
 * load-more handling around a caller's WaterfallAdapter. createRefreshView builds the list, its
 * layout manager and its spacing decoration. setAdapter then wraps the caller's adapter in a
 * PictureWallAdapter with the header and footer views collected so far, sizes the column width
 * from the decoration, and forwards inner change notifications through PictureWallDataObserver,
 * shifted past the header row. The scroll listener reports scroll, top-position and last-position
 * events, and raises onScrollBottom when the last visible position reaches the end of the content.
 * childIsOnTop lets the parent layout start a pull only while the list is at its top.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravomex.base.R;
import com.bravomex.base.recyclerview.wrapper.EmptyRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 包含瀑布流控件的下拉控件
 */
public class PictureWall extends EmptyRefreshLayout {


    /**
     * Created in createRefreshView together with layoutManager and itemDecoration; setAdapter and
     * the scroll and spacing methods use them, so that method must have run first.
     */
    private RecyclerView mRecyclerView;
    /**
     * The wrapper built by the latest setAdapter; the data observer and scroll listener read this
     * field at call time, so they always use the current wrapper.
     */
    private PictureWallAdapter adapter;
    private PictureWallLayoutManager layoutManager;
    private PictureWallItemDecoration itemDecoration;
    /**
     * Registered on the inner adapter, and kept so the next setAdapter can unregister it from the
     * old inner adapter.
     */
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Largest last-visible position from the previous scroll event, so onScrollBottom fires once
     * per new position rather than on every event.
     */
    private int lastVisiblePosition;

    //保存加载更多
    private View footerView;
    /**
     * Span count each new layout manager starts with; setColumnCount changes the live layout
     * manager afterwards.
     */
    private static int defaultColumnCount = 2;

    OnScrollBottomListener scrollBottomListener;
    OnScrollListener scrollListener;
    OnPositionListener positionListener;

    //脚布局和头布局
    private ArrayList<View> headerViews = new ArrayList<>();
    /**
     * Header and footer views are only collected here and reach the list when setAdapter builds a
     * wrapper, so views added after setAdapter appear only after the next setAdapter.
     */
    private ArrayList<View> footerViews = new ArrayList<>();
    /**
     * When false, childIsOnTop always returns false, so the parent never treats the list as at its
     * top.
     */
    private boolean canPullDown = true;

    public PictureWall(Context context) {
        this(context, null);
    }

    public PictureWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载脚标
        footerView = inflater.inflate(R.layout.picturewall_list_foot_layout, null);
        TextView textView = (TextView) footerView.findViewById(R.id.foot_layout_text);
        textView.setText(R.string.list_footer_loading);
        // Added before any setAdapter call, so every wrapper built later contains this footer,
        // which starts in the loading state.
        addFooterView(footerView);
    }

    @Override
    protected View createRefreshView() {
        mRecyclerView = new RecyclerView(getContext());
        // Its smooth scroll is capped at 20 positions, and it supplies the first-child position
        // and top used below.
        layoutManager = new PictureWallLayoutManager(defaultColumnCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        itemDecoration = new PictureWallItemDecoration();
        //默认设置参数
        int density = (int) (7 * getContext().getResources().getDisplayMetrics().density + 0.5);
        itemDecoration.setLeftRightMargin(density, density);//外边距
        itemDecoration.setHorizontalDividerLength(density);//每列间距
        itemDecoration.setVerticalDividerLength(density);//每行间距
        itemDecoration.setFirstLineVerticalDividerLength(density);//第一行间距
        mRecyclerView.addItemDecoration(itemDecoration);
        //去除局部刷新的动画
        mRecyclerView.setItemAnimator(null);
        // This single listener replaces any listener set earlier on the RecyclerView, so outside
        // code gets these events through scrollListener.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                    scrollListener.onTopPositionChanged(recyclerView, layoutManager.getFirstChildPosition(), layoutManager.getFirstChildTop());
                }
                // A staggered grid reports one last-visible position per span, and the loop keeps
                // the largest: [7, 9] gives 9. Because the loop starts at 0, spans that report no
                // position leave the result at 0.
                int[] arrays = layoutManager.findLastVisibleItemPositions(null);
                int headerCount = adapter.getHeadersCount();
                int footerCount = adapter.getFootersCount();
                int position = 0;
                for (int i : arrays) {
                    position = i > position ? i : position;
                }
                if (positionListener != null) {
                    positionListener.onPositionChanged(position);
                }
                // The threshold equals the wrapped item count minus 1. With 1 header, 1 footer and
                // 10 items, position 9 (the ninth item) triggers it. lastVisiblePosition is also
                // updated when the listener fires, so repeated scroll events at the same position
                // do not call onScrollBottom again.
                if (lastVisiblePosition != position
                        && position >= adapter.getItemCount() - headerCount - footerCount - 1
                        && scrollBottomListener != null) {
                    lastVisiblePosition = position;
                    scrollBottomListener.onScrollBottom();
                } else {
                    lastVisiblePosition = position;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
                Context context = recyclerView.getContext();
                Picasso picasso = Picasso.with(context);
                // Picasso requests tagged with this context are paused while a fling settles and
                // resumed when the list is idle or being dragged, so image loading does not
                // compete with fast scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    picasso.resumeTag(context);
                } else {
                    picasso.pauseTag(context);
                }

            }
        });
        return mRecyclerView;
    }


    @Override
    public View getRefreshView() {
        return mRecyclerView;
    }

    /**
     * 添加头布局
     */
    public void addHeaderView(View v) {
        // Null views and views that already have a parent are ignored.
        if (v != null && v.getParent() == null) {
            headerViews.add(v);
        }
    }

    /**
     * 添加底部布局
     */
    public void addFooterView(View v) {
        if (v != null && v.getParent() == null) {
            footerViews.add(v);
        }
    }

    /**
     * 将Adapter包装一下
     */
    public void setAdapter(WaterfallAdapter adapter) {
        // Unregistering first stops the old inner adapter from forwarding its changes into the new
        // wrapper.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataObserver(dataObserver);
        }
        //包装一下
        this.adapter = new PictureWallAdapter(getContext(), headerViews, footerViews, adapter);
        // Screen width minus both margins and one column gap, divided by the span count: 1080 px
        // with 21 px spacing gives (1080 - 63) / 2 = 508. The value is computed only here, so
        // spacing and column-count changes must come before setAdapter to affect item heights.
        this.adapter.setColumnWidth((getContext().getResources().getDisplayMetrics().widthPixels - itemDecoration.getTotalHorizontalSpace()) / layoutManager.getSpanCount());
        // The observer goes on the inner adapter and translates its positions into wrapper
        // positions.
        dataObserver = new PictureWallDataObserver();
        this.adapter.registerDataObserver(dataObserver);
        mRecyclerView.setAdapter(this.adapter);
    }

    public int getFirstLineVerticalDividerLength() {
        return itemDecoration.getFirstLineVerticalDividerLength();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }


    @Override
    protected boolean childIsOnTop() {
        // The list counts as at its top when it has no children, or when the first attached child
        // is wrapper position 0 and its top edge is not above the list. Every other case returns
        // false.
        if (canPullDown && mRecyclerView != null) {
            View firstChild = mRecyclerView.getChildAt(0);
            if (firstChild == null) {
                return true;
            } else if (firstChild != null && layoutManager.getFirstChildPosition() == 0) {
                if (firstChild.getTop() < 0) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The position is in wrapper coordinates, so it counts the header row: with a header, the
     * first content item is position 1.
     */
    public void setSelection(int rawPosition) {
        mRecyclerView.scrollToPosition(rawPosition);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // Stopping an active fling first keeps it from moving the list away again after the jump.
        mRecyclerView.stopScroll();
        layoutManager.scrollToPositionWithOffset(position, offset);
    }


    public void smoothScrollToPosition(int i) {
        mRecyclerView.stopScroll();
        // RecyclerView passes this call to PictureWallLayoutManager.smoothScrollToPosition, which
        // limits the animated part to 20 positions.
        mRecyclerView.smoothScrollToPosition(i);
    }




    ////////////////////////////////////
    // 通过代理的方式
    //////////////////////////////////

    /**
     * 每列之间间距
     * @param horizontalDividerLength
     */
    public void setHorizontalDividerLength(int horizontalDividerLength) {
        // Like the other spacing setters, this only changes the decoration; setAdapter reads these
        // values for the column width, so call it before setAdapter.
        itemDecoration.setHorizontalDividerLength(horizontalDividerLength);
    }

    /**
     * 每行之间间距
     * @param verticalDividerLength
     */
    public void setVerticalDividerLength(int verticalDividerLength) {
        itemDecoration.setVerticalDividerLength(verticalDividerLength);
    }


    /**
     * 第一项的上方view间距
     * @param firstLineVerticalDividerLength
     */
    public void setFirstLineVerticalDividerLength(int firstLineVerticalDividerLength) {
        itemDecoration.setFirstLineVerticalDividerLength(firstLineVerticalDividerLength);
    }

    /**
     * 左右边距
     * @param leftMargin
     * @param rightMargin
     */
    public void setLeftRightMargin(int leftMargin, int rightMargin) {
        itemDecoration.setLeftRightMargin(leftMargin, rightMargin);
    }

    /**
     * 列数目
     * @param customColumnCount
     */
    public void setColumnCount(int customColumnCount) {
        // The decoration reads the new span count on each offset query, but the wrapper keeps the
        // column width computed in setAdapter.
        layoutManager.setSpanCount(customColumnCount);
    }


    ////////////////////////////////////
    // 外部操作接口
    //////////////////////////////////


    /**
     * 隐藏脚布局
     */
    public void hideFooter() {
        // Only the footer view is hidden; the wrapper still counts its footer row, which then
        // takes no height.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载更多
     */
    public void showLoadingFooter() {
        // Loading state: the text and progress are shown and the no-more block is hidden.
        // showNoMoreFooter sets the opposite for the same three views.
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.foot_layout_no_more_ly).setVisibility(View.GONE);
            TextView textView = (TextView) footerView.findViewById(R.id.foot_layout_text);
            textView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.foot_layout_progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示没有更多内容
     */
    public void showNoMoreFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.foot_layout_no_more_ly).setVisibility(View.VISIBLE);
            TextView textView = (TextView) footerView.findViewById(R.id.foot_layout_text);
            textView.setVisibility(View.GONE);
            footerView.findViewById(R.id.foot_layout_progress).setVisibility(View.GONE);
        }
    }


    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    ////////////////////////////////////
    // 监听器
    //////////////////////////////////

    public void setOnScrollBottomListener(PictureWall.OnScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnPositionListener(OnPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * 控制滑动到底部时的 更多
     */
    public interface OnScrollBottomListener {
        /**
         * Called from the scroll listener each time the largest last-visible position changes and
         * is at or past the end of the content.
         */
        void onScrollBottom();
    }

    /**
     * 滑动监听器
     */
    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        /**
         * firstPosition and topOffset come from the layout manager's first attached child, and are
         * both 0 when no child is attached.
         */
        void onTopPositionChanged(RecyclerView recyclerView, int firstPosition, int topOffset);
    }

    /**
     * 角标变化监听器
     */
    public interface OnPositionListener {
        /**
         * Receives the largest last-visible wrapper position, header row included, on every scroll
         * event.
         */
        void onPositionChanged(int position);
    }

    /**
     * 数据观察者
     */
    public class PictureWallDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (adapter != null) adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount) {
            if (adapter != null) adapter.notifyItemRangeChanged(adapter.getHeadersCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            // Inner positions are shifted by the header row count: with a header, inserting 5
            // inner items at 0 becomes an insert of 5 at wrapper position 1.
            if (adapter != null) adapter.notifyItemRangeInserted(adapter.getHeadersCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            if (adapter != null) adapter.notifyItemRangeRemoved(adapter.getHeadersCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
            // Both positions get the same header shift before the move is forwarded.
            if (adapter != null) adapter.notifyItemMoved(adapter.getHeadersCount() + fromPosition, adapter.getHeadersCount() + toPosition);
        }
    }
}
