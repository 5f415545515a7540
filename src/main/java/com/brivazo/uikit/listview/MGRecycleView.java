/*
 * A RecyclerView that wraps any adapter in a header-and-footer adapter and adds item click
 * handling and a load-more footer. Headers, footers and a divider requested before setAdapter are
 * queued in fields and replayed when setAdapter builds the wrapper. After that, the same calls go
 * straight to RecyclerViewUtils or addItemDecoration. The layout manager is cached in
 * mLayoutManager and defaults to a LinearLayoutManager. Loading-footer calls go through
 * LoadingFooterStateUtils and need the context to be an Activity.
 */
package com.brivazo.uikit.listview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cundong.recyclerview.DividerItemDecoration;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.bravomex.base.recyclerview.loadmore.OnItemClickListener;
import com.bravomex.base.recyclerview.loadmore.OnRecycleItemClickListener;
import com.brivazo.uikit.listview.utils.LoadingFooterStateUtils;
import com.brivazo.uikit.listview.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class MGRecycleView extends RecyclerView {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until setAdapter runs. The add, remove and divider methods branch on it to decide
     * whether to queue a request or apply it at once.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Views queued before an adapter exists. setAdapter replays them but does not clear the lists,
     * so a later setAdapter adds them again to the new wrapper.
     */
    private List<View> mHeadViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();
    private LayoutManager mLayoutManager;
    /**
     * Pending divider: 0 means none, 1 the default drawable, 2 the drawable from mResId.
     * setAdapter applies it and resets it.
     */
    private int mItemDecorationType = 0;
    private int mOrientation;
    private int mResId;
    /**
     * Starts as true, so setAdapter installs the loading footer unless removeLoadingFooter ran
     * first.
     */
    protected boolean mIsLoadingFooterUsed = true;

    public MGRecycleView(Context context) {
        super(context);
        init(context);
    }

    public MGRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mOnItemClickListener = new OnItemClickListener(mContext);
        this.addOnItemTouchListener(mOnItemClickListener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper, so views added directly to an earlier wrapper are not
        // carried over. Only the queued lists are replayed.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        super.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        for (View mHeadView : mHeadViews) {
            RecyclerViewUtils.addHeaderView(this, mHeadView);
        }

        // Runs between the header loop and the footer loop, so the loading footer is handled
        // before the queued footers are added.
        dealWithLoadingFooter();

        for (View mFootView : mFooterViews) {
            RecyclerViewUtils.addFooterView(this, mFootView);
        }

        // With no manager set, a default vertical LinearLayoutManager is created. The overridden
        // setLayoutManager records it in mLayoutManager.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(mContext);
        }
        setLayoutManager(mLayoutManager);

        switch (mItemDecorationType) {
            case 1:
                addItemDecoration(new DividerItemDecoration(mContext, mOrientation, mHeaderAndFooterRecyclerViewAdapter));
                break;
            case 2:
                addItemDecoration(new DividerItemDecoration(mContext, mOrientation, mResId, mHeaderAndFooterRecyclerViewAdapter));
                break;
        }
        // Reset so that a second setAdapter does not add the same divider again.
        mItemDecorationType = 0;
    }

    private void dealWithLoadingFooter() {
        if (mIsLoadingFooterUsed) {
            LoadingFooterStateUtils.init((Activity) mContext, this);
        } else {
            LoadingFooterStateUtils.removeLoadingFooter((Activity) mContext, this);
        }
    }

    /**
     * Cached so that getLayoutManager can return it even before setAdapter. getLayoutManager
     * returns null if none has been set.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        mLayoutManager = layout;
        super.setLayoutManager(layout);
    }

    public void addHeaderView(View headView) {
        if (headView != null) {
            if (mHeaderAndFooterRecyclerViewAdapter == null) {
                mHeadViews.add(headView);
            } else {
                RecyclerViewUtils.addHeaderView(this, headView);
            }
        }
    }

    /**
     * Null views are ignored. Before setAdapter the view is queued; after it, the view goes to the
     * current wrapper.
     */
    public void addFooterView(View footerView) {
        if (footerView != null) {
            if (mHeaderAndFooterRecyclerViewAdapter == null) {
                mFooterViews.add(footerView);
            } else {
                RecyclerViewUtils.addFooterView(this, footerView);
            }
        }
    }

    /**
     * A view is always taken from the queue. Once an adapter exists, removal also goes to
     * RecyclerViewUtils.
     */
    public void removeHeadderView(View headView) {
        if (headView != null) {
            if (mHeaderAndFooterRecyclerViewAdapter == null && mHeadViews.contains(headView)) {
                mHeadViews.remove(headView);
            } else {
                mHeadViews.remove(headView);
                RecyclerViewUtils.removeHeaderView(this, headView);
            }
        }
    }

    /**
     * The queue entry is always removed. RecyclerViewUtils is also called whenever an adapter
     * exists or the view was not in the queue.
     */
    public void removeFooterView(View footerView) {
        if (footerView != null) {
            if (mHeaderAndFooterRecyclerViewAdapter == null && mFooterViews.contains(footerView)) {
                mFooterViews.remove(footerView);
            } else {
                mFooterViews.remove(footerView);
                RecyclerViewUtils.removeFooterView(this, footerView);
            }
        }
    }

    /**
     * Before setAdapter this only records the request, so two calls before then keep just the last
     * orientation and type.
     */
    public void setItemDecoration(int orientation) {
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mItemDecorationType = 1;
            mOrientation = orientation;
        } else {
            addItemDecoration(new DividerItemDecoration(mContext, orientation, mHeaderAndFooterRecyclerViewAdapter));
        }
    }

    public void setItemDecoration(int orientation, int resId) {
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mItemDecorationType = 2;
            mOrientation = orientation;
            mResId = resId;
        } else {
            addItemDecoration(new DividerItemDecoration(mContext, orientation, resId, mHeaderAndFooterRecyclerViewAdapter));
        }
    }

    @Override
    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void addLoadingMoreListener(EndlessRecyclerOnScrollListener onScrollListener) {
        this.addOnScrollListener(onScrollListener);
    }

    /**
     * Sets the flag and installs the footer on the current adapter; setAdapter reads the flag
     * again for each new wrapper.
     */
    public void initLoadingFooter() {
        mIsLoadingFooterUsed = true;
        LoadingFooterStateUtils.init((Activity) mContext, this);
    }

    public void removeLoadingFooter() {
        mIsLoadingFooterUsed = false;
        LoadingFooterStateUtils.removeLoadingFooter((Activity) mContext, this);
    }

    /**
     * Footer state goes through mContext cast to Activity, so a context that is not an Activity
     * throws ClassCastException.
     */
    public void setFootNormal() {
        LoadingFooterStateUtils.setFooterViewState((Activity) mContext, this, LoadingFooter.State.Normal);
    }

    public void setFooterEnd() {
        LoadingFooterStateUtils.setFooterViewState((Activity) mContext, this, LoadingFooter.State.TheEnd);
    }

    public void setFooterLoading() {
        LoadingFooterStateUtils.setFooterViewState((Activity) mContext, this, LoadingFooter.State.Loading);
    }

    /**
     * The is* checks read this state fresh on every call.
     */
    public LoadingFooter.State getFooterState() {
        return LoadingFooterStateUtils.getFooterViewState(this);
    }

    public boolean isNormal() {
        return LoadingFooter.State.Normal == getFooterState();
    }

    public boolean isLoading() {
        return LoadingFooter.State.Loading == getFooterState();
    }

    public boolean isEnd() {
        return LoadingFooter.State.TheEnd == getFooterState();
    }

    public void setOnRecycleItemClickListener(OnRecycleItemClickListener onRecycleItemClickListener) {
        mOnItemClickListener.setOnRecycleOnItemListener(onRecycleItemClickListener);
    }
}
