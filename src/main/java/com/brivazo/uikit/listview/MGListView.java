/*
 * Wraps a pull-to-refresh ListView with a load-more footer, an empty-state view, a default
 * divider, a blank selector and an image-loading scroll listener. Every constructor passes through
 * init, which takes the inner ListView from getRefreshableView, styles it, attaches the footer and
 * inflates the default empty layout. The other methods then act on that stored list. The footer is
 * a single inflated view whose child widgets are switched between a loading row and two
 * end-of-list forms, and mHasFootView tracks whether it is attached. isEmpty makes sure the empty
 * view is registered only once, and isEmptyViewEnable records whether a caller supplied their own
 * view.
 */
package com.brivazo.uikit.listview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivazo.uikit.listview.listener.LockLoadImageListListener;

public class MGListView extends PullToRefreshListView {
    /**
     * Inner ListView, cached in init. The adapter, footer and divider calls all go to it rather
     * than to this wrapper.
     */
    private ListView refreshableView;
    private View mFootView;

    private TextView mFootText;
    private TextView mFootNoMoreText;
    private LinearLayout mFootNoMoreLy;
    private ProgressBar mProgress;

    private String nowLoading;
    /**
     * True while mFootView is attached to the list. Adding and removing keep it in step, so
     * addFooterView is not called twice in a row for the same view.
     */
    private boolean mHasFootView = false;
    private boolean mIsLoading;

    // empty view
    private View mEmptyView;

    private TextView mEmptyText;

    /**
     * Set once a caller supplies their own empty view through setEmptyview. From then on, the show
     * methods hide the default text view.
     */
    private boolean isEmptyViewEnable = false;
    /**
     * True after the empty view has been passed to setEmptyView. Later show calls then only update
     * the text and do not register the view again.
     */
    private boolean isEmpty;
    private boolean needDivider = true;

    private Context mCtx;

    public MGListView(Context context) {
        // Starts in PULL_FROM_START mode, so only the pull gesture at the start of the list shows
        // the refresh header.
        super(context, PullToRefreshBase.Mode.PULL_FROM_START,
                AnimationStyle.BRIVAZO);
        mCtx = context;
        init();
    }

    public PullToRefreshBase.LayOrientation getLayOritention() {
        return LayOrientation.LAYOUT_HORIZONTAL;
    }

    @Override
    public AnimationStyle getAnimationStyle() {
        return super.getAnimationStyle();
    }

    public MGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        init();
    }

    public MGListView(Context context, AttributeSet attrs, boolean isUp) {
        super(context, attrs);
        mCtx = context;
        init();
    }

    public MGListView(Context context, Mode mode) {
        super(context, mode, AnimationStyle.BRIVAZO);
        mCtx = context;
        init();
    }

    /**
     * init has already added the footer, so the footer is in place before any adapter arrives
     * here.
     */
    public void setAdapter(BaseAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    private void init() {
        nowLoading = getResources()
                .getString(R.string.pull_to_refresh_refreshing_label);
        this.setPullToRefreshOverScrollEnabled(false);
        refreshableView = this.getRefreshableView();
        // A cache colour hint of 0 is transparent, so the list does not paint a solid colour
        // behind rows while scrolling.
        refreshableView.setCacheColorHint(0);
        refreshableView.setFadingEdgeLength(0);
        // An empty BitmapDrawable as the selector means pressed or focused rows get no highlight
        // from the list itself.
        refreshableView.setSelector(new BitmapDrawable());

        addMGFooterView();

        // needDivider still holds its initial true at this point, so each new list gets the
        // one-pixel divider; disableDivider takes it off afterwards.
        if (needDivider) {
            refreshableView.setDivider(new ColorDrawable(getResources()
                    .getColor(R.color.item_divider_color)));
            // The height is 1 pixel rather than 1 dp, so it stays one physical pixel at every
            // density.
            refreshableView.setDividerHeight(1);
        }

        // The default empty layout is inflated here but appears only when a showEmptyView method
        // passes it to setEmptyView.
        mEmptyView = inflate(getContext(), R.layout.empty_ly, null);
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.text);

        initPullIcon();
        setOnScrollListener(new LockLoadImageListListener(mCtx));

    }

    /**
     * Builds the pull indicator from 23dp converted to pixels; on a screen with density 2.0 that
     * is 46 px. The bounds are left 0, top size, right 0, bottom size, and the drawable is handed
     * to the loading layout proxy.
     */
    protected void initPullIcon() {
        Drawable drawable = getResources().getDrawable(
                R.drawable.pull_to_refresh_indicator);
        int  indicatorSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,23,getResources().getDisplayMetrics());
        drawable.setBounds(new Rect(0, indicatorSize, 0, indicatorSize));
        getLoadingLayoutProxy().setLoadingDrawable(drawable);
    }

    /**
     * Inflates the footer only on first use and reuses the same view afterwards. That keeps the
     * text, progress and no-more widgets found here valid after a remove and re-add. mHasFootView
     * guards the attach.
     */
    public void addMGFooterView() {
        if (!mHasFootView) {
            if (mFootView == null) {
                mFootView = LayoutInflater
                        .from(getContext()).inflate(
                                R.layout.ptr_list_foot_layout, null);
                mFootText = (TextView) mFootView
                        .findViewById(R.id.foot_layout_text);
                mFootNoMoreText = (TextView) mFootView
                        .findViewById(R.id.foot_layout_no_more_text);
                mFootNoMoreLy = (LinearLayout) mFootView
                        .findViewById(R.id.foot_layout_no_more_ly);
                mProgress = (ProgressBar) mFootView
                        .findViewById(R.id.foot_layout_progress);
            }

            mHasFootView = true;
            refreshableView.addFooterView(mFootView);
        }
    }

    /**
     * Switches the footer to its no-more form: the no-more layout shows, while the loading text
     * and progress hide. The visibility of mFootNoMoreText is not changed here.
     */
    public void showMGFootViewWhenNoMore() {
        if (!mHasFootView) {
            addMGFooterView();
        }
        if (mFootView != null) {
            mFootView.setVisibility(View.VISIBLE);
            mFootNoMoreLy.setVisibility(View.VISIBLE);
            mFootText.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given tips in the standalone no-more text. It hides the default no-more layout,
     * the loading text and the progress bar.
     */
    public void showMGFootViewWhenNoMore(String tips) {
        if (!mHasFootView) {
            addMGFooterView();
        }
        if (mFootView != null) {
            mFootView.setVisibility(View.VISIBLE);
            mFootNoMoreText.setText(tips);
            mFootNoMoreText.setVisibility(View.VISIBLE);
            mFootNoMoreLy.setVisibility(View.GONE);
            mFootText.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Removal needs an adapter on the list. With none set, the footer stays attached and
     * mHasFootView stays true.
     */
    public void removeMGFootView() {
        if (mFootView != null && refreshableView.getAdapter() != null) {
            getRefreshableView().removeFooterView(mFootView);
            mHasFootView = false;
        }
    }

    /**
     * Puts the footer in its loading form, re-adding it first if it was removed. It uses the
     * refreshing label read in init and shows the progress bar.
     */
    public void showMGFootView() {
        if (!mHasFootView) {
            addMGFooterView();
        }

        if (mFootView != null) {
            mFootView.setVisibility(View.VISIBLE);
            mFootText.setText(nowLoading);
            mFootText.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
            mFootNoMoreText.setVisibility(View.GONE);
            mFootNoMoreLy.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the footer is attached, and removeMGFootView still needs an adapter before it
     * removes anything.
     */
    public void hideMGFootView() {
        if (mHasFootView) {
            removeMGFootView();
        }
    }

    /**
     * 空的footview，用于更改占位高度
     */
    public void addEmptyFootView() {
        // Each call adds a new 10dp spacer, which is 30 px at density 3.0. Nothing keeps track of
        // these views, so removeMGFootView does not take them off.
        if (refreshableView != null && mCtx != null) {
            View emptyFootview = new View(mCtx);
            emptyFootview.setBackgroundDrawable(new BitmapDrawable());
            int footHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                            .getDisplayMetrics());
            emptyFootview.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, footHeight));

            refreshableView.addFooterView(emptyFootview);
        }
    }

    public View getMGFootView() {
        return mFootView;
    }

    /**
     * Hides the view and clears isEmpty, so the next show call hands it to setEmptyView again.
     */
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        isEmpty = false;
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so a drawable with no bounds set does
     * not appear. The resource-id overload below uses intrinsic bounds instead.
     */
    public void setEmptyIcon(Drawable dr) {
        if (mEmptyView != null && dr != null) {
            mEmptyText.setCompoundDrawables(null, dr, null, null);
        }
    }

    public void setEmptyIcon(int resId) {
        if (mEmptyView != null && resId >= 0) {
            mEmptyText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(resId), null, null);
        }
    }

    public void setEmptyText(String text) {
        if (mEmptyView != null && text != null) {
            mEmptyText.setText(text);
        }
    }

    public void setEmptyText(int resId) {
        if (mEmptyView != null && resId >= 0) {
            mEmptyText.setText(resId);
        }
    }


    /**
     * With a custom empty view set, the default text view is hidden; otherwise it shows with the
     * given text. mEmptyView is registered only on the first show after construction or after
     * hideEmptyView.
     */
    public void showEmptyView(int resId) {
        if (isEmptyViewEnable) {
            mEmptyText.setVisibility(View.GONE);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
        }
        mEmptyText.setText(resId);
        if (!isEmpty) {
            setEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    public void showEmptyView(String text) {
        if (isEmptyViewEnable) {
            mEmptyText.setVisibility(View.GONE);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
        }
        mEmptyText.setText(text);
        if (!isEmpty) {
            setEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    /**
     * Keeps any earlier setEmptyText value and falls back to the generic empty string only when no
     * text has been set.
     */
    public void showEmptyView() {
        if (isEmptyViewEnable) {
            mEmptyText.setVisibility(View.GONE);
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mEmptyText.getText())) {
            mEmptyText.setText(R.string.empty_otherall);
        }

        if (!isEmpty) {
            setEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    /**
     * Replaces the view used by later show calls and marks it as custom. If the list is already
     * empty, the view registered earlier stays in place.
     */
    public void setEmptyview(View view) {
        isEmptyViewEnable = true;
        this.mEmptyView = view;
    }

    public void setMGEmptyView(View view) {
        setEmptyview(view);
    }

    /**
     * Clears the custom flag so the default text shows again on the next show call. mEmptyView
     * keeps whichever view was last set.
     */
    public void setNoCustomerView() {
        isEmptyViewEnable = false;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void disableDivider() {
        needDivider = false;
        refreshableView.setDivider(null);
    }


    public void setHeaderBgImage(String bgUrl, int width, int height){
        getLoadingLayoutProxy().setHeaderBgImage(bgUrl,width,height);
    }

    public void setHeaderBgColor(int argb, int width, int height){
        getLoadingLayoutProxy().setHeaderBgColor(argb,width,height);
    }

    /**
     * First offsets the header by the current scroll plus the header size, with loading-layout
     * visibility changes turned off. It then jumps the list to its first row and animates the
     * header scroll back to 0.
     */
    public void scrollToTop(){
        int oldScrollValue = this.getScrollY() + this.getHeaderSize();
        this.disableLoadingLayoutVisibilityChanges();
        this.setHeaderScroll(oldScrollValue);

        getRefreshableView().setSelection(0);
        this.smoothScrollTo(0);
    }

}
