/*
 * A RecyclerView that asks for the next page when the user scrolls to the end of its list, and
 * shows a loading footer while that page is fetched. setAdapter wraps the given adapter in a
 * footer adapter, and the footer view also acts as the UI handler. A scroll listener reports
 * reaching the end, then checkLoadMore and triggerLoadMore decide whether to start a load. The
 * caller afterwards reports loadMoreFinish or loadMoreError, which clears the loading flag and
 * updates the footer. Picasso image loading pauses while scrolling, and row taps go through an
 * item touch listener.
 */
package com.bravomex.base.recyclerview.loadmore;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.bravomex.base.recyclerview.wrapper.SimpleLoadingFooter;
import com.squareup.picasso.Picasso;

public class RecyclerViewWithLoadingMore extends RecyclerView implements ILoadMore {

    private RecyclerViewAdapterWithLoadingFooter loadingFooterAdapter;


    private OnListLoadNextPageListener nextPageListener;
    private OnItemClickListener itemClickListener;
    private View footerView;
    /**
     * Taken from footerView; null while load more is disabled, which silences every footer
     * callback.
     */
    private LoadMoreUIHandler uiHandler;
    /**
     * Blocks a second request while one is in progress; cleared only by finish, error or reset.
     */
    private boolean mIsLoading;
    private boolean loadMoreEnabled = true;
    // true while another page may be requested (set from loadMoreFinish's first argument and on error)
    private boolean loadMoreTerminated = false;
    private boolean autoLoadMore = true;
    private boolean loadMoreErrored = false;
    /**
     * Whether the inner adapter had no items at the last end-of-list check; together with
     * showLoadingForFirstPage, this lets the first page load.
     */
    private boolean isListEmpty = true;
    private boolean showLoadingForFirstPage = false;

    public RecyclerViewWithLoadingMore(Context context) {
        this(context, null);
    }

    public RecyclerViewWithLoadingMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithLoadingMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoadingForFirstPage) {
        this.showLoadingForFirstPage = showLoadingForFirstPage;
    }

    @Override
    public void showLoadMoreView(boolean visible) {
        // INVISIBLE keeps the footer's space in the layout, so hiding it does not shift the rows.
        footerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }


    @Override
    public void setOnListLoadNextPageListener(OnListLoadNextPageListener listener) {
        nextPageListener = listener;
    }

    @Override
    public void setLoadMoreView(View customFooterView) {
        if (customFooterView == null || !(customFooterView instanceof LoadMoreUIHandler)) {
            throw new RuntimeException("footer can not be null and it must be a LoadMoreUIHandler");
        }
        footerView = customFooterView;
        uiHandler = (LoadMoreUIHandler) footerView;

        if (loadingFooterAdapter != null) {
            setAdapter(loadingFooterAdapter.getInnerAdapter());
        }
    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean terminated) {
        loadMoreErrored = false;
        mIsLoading = false;
        loadMoreTerminated = isEmpty;

        if (uiHandler != null) {
            uiHandler.onLoadMoreFinish(this, isEmpty, terminated);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        loadMoreErrored = true;
        // Setting this flag on error lets the next end-of-list check retry the page.
        loadMoreTerminated = true;

        if (uiHandler != null) {
            uiHandler.onLoadMoreError(this, errorCode, errorMessage);
        }
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        // A new wrapper is made on every call; it registers as an observer of the given adapter
        // and serves the current footerView.
        loadingFooterAdapter = new RecyclerViewAdapterWithLoadingFooter(adapter) {
            @Override
            protected View getFooterView() {
                return footerView;
            }
        };
        loadingFooterAdapter.setFooterEnabled(loadMoreEnabled);
        super.setAdapter(loadingFooterAdapter);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        // The adapter may not exist yet; in that case setAdapter applies the flag stored below.
        if (loadingFooterAdapter != null) {
            loadingFooterAdapter.setFooterEnabled(enable);
        }

        loadMoreEnabled = enable;

        if (enable) {
            uiHandler = (LoadMoreUIHandler) footerView;
        } else {
            uiHandler = null;
        }
    }

    @Override
    public void setOnRecycleOnItemListener(OnRecycleItemClickListener itemListener) {
        itemClickListener.setOnRecycleOnItemListener(itemListener);
    }

    @Override
    public void resetLoadMoreFooter(boolean enableLoadMore) {
        mIsLoading = false;
        isListEmpty = true;
        // Clears the loading and terminated flags before applying the enable flag, so the footer
        // state starts over for a new list.
        loadMoreTerminated = false;

        setEnableLoadMore(enableLoadMore);
    }

    /**
     * Subclasses can override this to supply another footer; initView casts the result to
     * LoadMoreUIHandler, so it must implement that interface.
     */
    protected View createFooterView() {
        return new SimpleLoadingFooter(getContext());
    }

    private void initView() {
        footerView = createFooterView();
        uiHandler = (LoadMoreUIHandler) footerView;

        addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onReachEnd() {
                checkLoadMore();
            }

        });

        itemClickListener = new OnItemClickListener(this.getContext());
        addOnItemTouchListener(itemClickListener);
    }

    private void checkLoadMore() {
        // Emptiness counts only inner items, so the footer row never makes the list look
        // non-empty.
        if (loadingFooterAdapter == null || loadingFooterAdapter.getInnerAdapter() == null || loadingFooterAdapter.getInnerAdapter().getItemCount() == 0) {
            isListEmpty = true;
        } else {
            isListEmpty = false;
        }

        if (autoLoadMore) {
            triggerLoadMore();
        } else {
            // Without auto loading nothing is requested here; the footer is only told to stop, and
            // only when loadMoreTerminated is set.
            if (loadMoreTerminated && uiHandler != null) {
                uiHandler.onLoadMoreStopped(this);
            }
        }
    }

    private void triggerLoadMore() {
        // A load starts when none is running and either loadMoreTerminated is set or the list is
        // empty with showLoadingForFirstPage on. Example: after loadMoreError the flag is true, so
        // the next end-of-list check retries. After loadMoreFinish(false, ...) it is false, so
        // nothing is requested.
        if (!mIsLoading && (loadMoreTerminated || (isListEmpty && showLoadingForFirstPage))) {
            // Set before the callbacks, so an end-of-list event during them cannot start a second
            // load.
            mIsLoading = true;

            if (uiHandler != null) {
                if (uiHandler != null) {
                    uiHandler.onLoadMoreStart(this);
                }
            }

            if (nextPageListener != null) {
                nextPageListener.onLoadNextPage(this);
            }
        }
    }

    /**
     * Tracks the last visible adapter position while scrolling, and calls onReachEnd when
     * scrolling stops with that position at the end of the list.
     */
    public abstract static class EndlessRecyclerOnScrollListener extends OnScrollListener {
        public enum LayoutManagerType {
            LinearLayout,
            StaggeredGridLayout,
            GridLayout
        }

        private int lastVisibleItem;
        private int[] lastPositions;
        protected LayoutManagerType layoutManagerType;

        private int scrollState = SCROLL_STATE_IDLE;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LayoutManager layoutManager = recyclerView.getLayoutManager();

            // The layout manager kind is detected once, on the first scroll, and kept. A
            // GridLayoutManager is also a LinearLayoutManager, so it takes the first branch; both
            // give the last position through findLastVisibleItemPosition.
            if (layoutManagerType == null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    layoutManagerType = LayoutManagerType.LinearLayout;
                } else if (layoutManager instanceof GridLayoutManager) {
                    layoutManagerType = LayoutManagerType.GridLayout;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    layoutManagerType = LayoutManagerType.StaggeredGridLayout;
                } else {
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }
            }

            switch (layoutManagerType) {
                case LinearLayout:
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GridLayout:
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case StaggeredGridLayout:
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // The array is sized once from the span count and reused on later scrolls.
                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // Each span reports its own last visible item, and the largest is the list's
                    // last; spans reporting 8 and 10 give 10.
                    lastVisibleItem = findMax(lastPositions);
                    break;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;

            LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // lastVisibleItem comes from the latest onScrolled call. Example: 20 rows plus the
            // footer give a total of 21, so a last visible position of 20 reaches the end.
            if (visibleItemCount > 0
                    && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1) {
                onReachEnd();
            }


            // pause image loading while scrolling
            Picasso picasso = Picasso.with(recyclerView.getContext());
            // Requests tagged with the context are paused while the list moves and resumed once it
            // is idle.
            if (newState == SCROLL_STATE_IDLE) {
                picasso.resumeTag(recyclerView.getContext());
            } else {
                picasso.pauseTag(recyclerView.getContext());
            }
        }

        private int findMax(int[] lastPositions) {
            // Starts from the first entry, so the array must hold at least one span.
            int max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }

        public abstract void onReachEnd();
    }

}
