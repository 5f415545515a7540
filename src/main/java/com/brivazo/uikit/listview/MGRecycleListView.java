/*
 * Extends the pull-to-refresh recycler container with swipe menus, item click handling, a
 * load-more footer and an empty-state view. createRefreshView builds the inner
 * SwipeMenuRecyclerView with a vertical LinearLayoutManager and stores it in mRecyclerView, which
 * init and the other methods use. Footer state goes through LoadingFooterStateUtils and needs the
 * context to be an Activity. The empty view is inflated once and attached through addEmptyView,
 * and isEmpty keeps it from being added twice until hideEmptyView.
 */
package com.brivazo.uikit.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.brivazo.prfrecycleviewlib.PRFRecycleView;
import com.bravomex.base.recyclerview.loadmore.OnItemClickListener;
import com.bravomex.base.recyclerview.loadmore.OnRecycleItemClickListener;
import com.brivazo.uikit.listview.listener.LockLoadImageRecycleListener;
import com.brivazo.uikit.listview.utils.LoadingFooterStateUtils;
import com.brivazo.uikit.listview.view.LoadingFooter;
import com.brivazo.uikit.listview.view.SwipeMenuRecyclerView;
import com.pullrefreshlayout.ILoadingLayout;

public class MGRecycleListView extends PRFRecycleView {
    /**
     * Touch listener that turns item taps into click callbacks; setOnRecycleItemClickListener sets
     * where they go.
     */
    private OnItemClickListener mOnItemClickListener;

    // empty view
    private View mEmptyView;
    private TextView mEmptyText;
    private ImageView mEmptyIcon;
    private TextView mEmptyBtn;
    /**
     * True while the empty view is attached through addEmptyView. It guards every show call and
     * hideEmptyView.
     */
    private boolean isEmpty;
    private Context mContext;

    public MGRecycleListView(Context context) {
        super(context);
        init(context);
    }

    public MGRecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGRecycleListView(Context context, AttributeSet attrs,
                             ILoadingLayout loadingLayout) {
        super(context, attrs, loadingLayout);
        init(context);
    }

    public MGRecycleListView(Context context, ILoadingLayout loadingLayout) {
        super(context, loadingLayout);
        init(context);
    }

    public MGRecycleListView(Context context, int loadId) {
        super(context, loadId);
        init(context);
    }

    /**
     * Reads mRecyclerView straight after the superclass constructor, so the inner list must
     * already exist by then. This class assigns that field in createRefreshView.
     */
    private void init(Context context) {
        mContext = context;
        mOnItemClickListener = new OnItemClickListener(mContext);
        mRecyclerView.addOnItemTouchListener(mOnItemClickListener);
        mEmptyView = inflate(getContext(), R.layout.recycle_list_empty_view,
                null);
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.text);
        mEmptyIcon = (ImageView) mEmptyView.findViewById(R.id.icon);
        mEmptyBtn = (TextView) mEmptyView.findViewById(R.id.btn);
        mRecyclerView.addOnScrollListener(new LockLoadImageRecycleListener(mContext));
    }

    /**
     * Returns the inner list and also stores it in mRecyclerView. The swipe setters below cast
     * that field back to SwipeMenuRecyclerView, which holds only while it is the view built here.
     */
    protected View createRefreshView() {
        SwipeMenuRecyclerView recyclerView = new SwipeMenuRecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mRecyclerView = recyclerView;
        return recyclerView;
    }

    public void setSwipeEnable(boolean enable) {
        ((SwipeMenuRecyclerView) mRecyclerView).setSwipeEnable(enable);
    }

    public void setOnSwipeListener(SwipeMenuRecyclerView.OnSwipeListener onSwipeListener) {
        ((SwipeMenuRecyclerView) mRecyclerView).setOnSwipeListener(onSwipeListener);
    }

    public void setOpenInterpolator(BounceInterpolator bounceInterpolator) {
        ((SwipeMenuRecyclerView) mRecyclerView).setOpenInterpolator(bounceInterpolator);
    }

    public void setCloseInterpolator(BounceInterpolator bounceInterpolator) {
        ((SwipeMenuRecyclerView) mRecyclerView).setCloseInterpolator(bounceInterpolator);
    }

    /**
     * Adds rather than replaces, so each call stacks another load-more listener on the list.
     */
    public void addLoadingMoreListener(EndlessRecyclerOnScrollListener onScrollListener) {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Sets the flag and installs the footer now. dealWithLoadingFooter reads the same flag and
     * repeats the install or the removal whenever it runs.
     */
    public void initLoadingFooter() {
        mIsLoadingFooterUsed = true;
        LoadingFooterStateUtils.init((Activity) mContext, mRecyclerView);
    }

    public void removeLoadingFooter() {
        mIsLoadingFooterUsed = false;
        LoadingFooterStateUtils.removeLoadingFooter((Activity) mContext, mRecyclerView);
    }

    /**
     * Brings the footer in line with mIsLoadingFooterUsed after the superclass's own handling has
     * run.
     */
    @Override
    protected void dealWithLoadingFooter() {
        super.dealWithLoadingFooter();

        if (mIsLoadingFooterUsed) {
            LoadingFooterStateUtils.init((Activity) mContext, mRecyclerView);
        } else {
            LoadingFooterStateUtils.removeLoadingFooter((Activity) mContext, mRecyclerView);
        }
    }

    /**
     * The footer setters cast mContext to Activity, so a context that is not an Activity throws
     * ClassCastException.
     */
    public void setFootNormal() {
        LoadingFooterStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, LoadingFooter.State.Normal);
    }

    public void setFooterEnd() {
        LoadingFooterStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, LoadingFooter.State.TheEnd);
    }

    public void setFooterLoading() {
        LoadingFooterStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, LoadingFooter.State.Loading);
    }

    public LoadingFooter.State getFooterState() {
        return LoadingFooterStateUtils.getFooterViewState(mRecyclerView);
    }

    /**
     * The is* checks compare the current footer state, so their result changes only after a footer
     * setter runs.
     */
    public boolean isLoading() {
        return LoadingFooter.State.Loading == getFooterState();
    }

    public boolean isEnd() {
        return LoadingFooter.State.TheEnd == getFooterState();
    }

    public boolean isNormal() {
        return LoadingFooter.State.Normal == getFooterState();
    }

    public void setOnRecycleItemClickListener(OnRecycleItemClickListener onRecycleItemClickListener) {
        mOnItemClickListener.setOnRecycleOnItemListener(onRecycleItemClickListener);
    }

    /**
     * Removes the view only while it is shown, so a second call does nothing.
     */
    public void hideEmptyView() {
        if (isEmpty) {
            removeEmptyView();
            isEmpty = false;
        }
    }

    public void setEmptyIcon(Drawable dr) {
        if (mEmptyIcon != null && dr != null) {
            mEmptyIcon.setImageDrawable(dr);
        }
    }

    public void setEmptyIcon(int resId) {
        if (mEmptyIcon != null && resId >= 0) {
            mEmptyIcon.setImageResource(resId);
        }
    }

    /**
     * Resolves the string, then defers to the String overload, which ignores empty text.
     */
    public void setEmptyBtn(int resId, View.OnClickListener listener) {
        String text = getResources().getString(resId);
        setEmptyBtn(text, listener);
    }

    public void toggleEmptyBtn(boolean show) {
        if (mEmptyBtn != null) {
            if (show) {
                mEmptyBtn.setVisibility(VISIBLE);
            } else {
                mEmptyBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Null or empty text leaves the button as it was, including its visibility and listener.
     * Otherwise the button becomes visible with the new text and listener.
     */
    public void setEmptyBtn(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text) && mEmptyBtn != null) {
            mEmptyBtn.setVisibility(VISIBLE);
            mEmptyBtn.setText(text);
            mEmptyBtn.setOnClickListener(listener);
        }
    }

    public void setEmptyText(String text) {
        if (mEmptyText != null && text != null) {
            mEmptyText.setText(text);
        }
    }

    public void setEmptyText(int resId) {
        if (mEmptyText != null && resId >= 0) {
            mEmptyText.setText(resId);
        }
    }

    /**
     * The text is updated on every call, but the view is added only when it is not already shown.
     */
    public void showEmptyView(int resId) {
        setEmptyText(resId);
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    public void showEmptyView(String text) {
        setEmptyText(text);
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    /**
     * Keeps text set earlier and falls back to the generic empty string only when none has been
     * set.
     */
    public void showEmptyView() {
        if (TextUtils.isEmpty(mEmptyText.getText())) {
            mEmptyText.setText(R.string.empty_otherall);
        }
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    /**
     * Swaps in the given view. If an empty view is already shown, only the field changes, and the
     * shown view stays until hideEmptyView is called and another show follows.
     */
    public void showEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        if (!isEmpty) {
            addEmptyView(this.mEmptyView);
            isEmpty = true;
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public View getEmptyView() {
        return mEmptyView;
    }
}
