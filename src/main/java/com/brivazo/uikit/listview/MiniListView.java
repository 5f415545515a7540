/*
 * Wraps the pull-to-refresh list with a load-more footer, an empty-state view and divider styling
 * read from layout attributes. Every constructor runs init, which caches the inner ListView,
 * attaches the footer, inflates the empty layout and installs a scroll listener; the XML
 * constructors first apply divider attributes. The footer methods share mHasFootView so the footer
 * is attached at most once, and the show variants switch which footer children are visible. The
 * empty-view methods share isEmptyViewEnable, set by any content setter, and isEmpty, which limits
 * setEmptyView to one call until hideEmptyView clears it.
 */
package com.brivazo.uikit.listview;

import android.content.Context;
import android.content.res.TypedArray;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivazo.uikit.listview.listener.LockLoadImageListListener;

public class MiniListView extends PullToRefreshListView {

	/**
	 * True while mFootView is attached to the inner list; it is checked before adding and cleared
	 * only by removeMGFootView.
	 */
	private boolean mHasFootView = false;
	private LinearLayout mFootNoMoreLy;
	private TextView mFootText;
	private TextView mFootNoMoreText;
	/**
	 * Loading label shown in the footer by showMGFootView, read once in init.
	 */
	private String nowLoading;
	private ProgressBar mProgress;
	private View mEmptyView;
	/**
	 * True once showEmptyView has passed mEmptyView to setEmptyView, so later calls skip that
	 * step.
	 */
	private boolean isEmpty;
	/**
	 * Decides whether showEmptyView makes the empty view VISIBLE or GONE; every empty-content
	 * setter turns it on and only setNoCustomerView turns it off.
	 */
	private boolean isEmptyViewEnable = false;
	private View mFootView;
	private TextView mEmptyText;
	private ImageView mEmptyIcon;
	private TextView mEmptyBtn;
	private Context mCtx;
	private boolean mIsLoading;
	/**
	 * Cached inner ListView, null until init runs, so code that runs before init must call
	 * getRefreshableView instead.
	 */
	private ListView refreshableView;

	public MiniListView(Context context) {
		super(context, Mode.PULL_FROM_START, AnimationStyle.BRIVAZO);
		mCtx = context;
		init();
	}

	public MiniListView(Context context, Mode mode) {
		super(context, mode, AnimationStyle.BRIVAZO);
		mCtx = context;
		init();
	}

	public MiniListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttribute(context, attrs);
		mCtx = context;
		init();
	}

	public MiniListView(Context context, AttributeSet attrs, boolean recycle) {
		super(context, attrs);
		initAttribute(context, attrs);
		mCtx = context;
		init();
	}

	private void initAttribute(Context context, AttributeSet attrs) {
		int[] atts = {
			android.R.attr.divider,
			android.R.attr.dividerHeight,
			android.R.attr.headerDividersEnabled,
			android.R.attr.footerDividersEnabled,
		};
		TypedArray ta = context.obtainStyledAttributes(attrs, atts);
		// Divider drawable
		Drawable divider = ta.getDrawable(0);
		if (divider == null) {
			// With no android:divider in the layout, a solid divider in the library's
			// item_divider_color is used.
			divider = new ColorDrawable(getResources().getColor(R.color.item_divider_color));
		}
		// Uses getRefreshableView because this runs from the constructor before init assigns
		// refreshableView.
		getRefreshableView().setDivider(divider);
		// Divider height
		float dividerHeight = ta.getDimension(1, 0f);
		// The pixel size is truncated to int, and a missing attribute gives height 0.
		getRefreshableView().setDividerHeight((int) dividerHeight);
		// Header dividers enabled
		boolean headerDividersEnabled = ta.getBoolean(2, true);
		getRefreshableView().setHeaderDividersEnabled(headerDividersEnabled);
		// Footer dividers enabled
		boolean footerDividersEnabled = ta.getBoolean(3, true);
		getRefreshableView().setFooterDividersEnabled(footerDividersEnabled);
		// The TypedArray must be recycled after the last read.
		ta.recycle();
	}

	public void setAdapter(BaseAdapter mAdapter) {
		// Sets the adapter on the inner ListView, so it depends on init having assigned
		// refreshableView.
		refreshableView.setAdapter(mAdapter);
	}

	private void init() {
		nowLoading = getResources().getString(R.string.pull_to_refresh_refreshing_label);

		// 去除OverScroll
		setPullToRefreshOverScrollEnabled(false);
		refreshableView = getRefreshableView();
		// A transparent cache color hint keeps rows from drawing a solid background while
		// scrolling.
		refreshableView.setCacheColorHint(0);
		refreshableView.setFadingEdgeLength(0);
		// An empty BitmapDrawable as selector draws nothing, so pressed rows show no highlight.
		refreshableView.setSelector(new BitmapDrawable());

		// Must come after refreshableView is assigned, because the footer is added straight to it.
		addMGFooterView();

		// Inflated without a parent; it enters the hierarchy only when showEmptyView hands it to
		// setEmptyView.
		mEmptyView = inflate(getContext(), R.layout.mini_listview_empty_ly, null);
		mEmptyText = (TextView) mEmptyView.findViewById(R.id.text);
		mEmptyIcon = (ImageView) mEmptyView.findViewById(R.id.icon);
		mEmptyBtn = (TextView) mEmptyView.findViewById(R.id.btn);

		Drawable pullLabel = getResources().getDrawable(R.drawable.pull_to_refresh_indicator);
		// Converts 23dp to pixels, e.g. 46px at a display density of 2.0.
		int pullLabelHeight = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23, getResources().getDisplayMetrics());
		pullLabel.setBounds(new Rect(0, pullLabelHeight, 0, pullLabelHeight));
		getLoadingLayoutProxy().setLoadingDrawable(pullLabel);

		// LockLoadImageListListener receives the context used in the constructor.
		setOnScrollListener(new LockLoadImageListListener(mCtx));
	}

	/**
	 * 加载更多Foot，会肯定加
	 */
	public void addMGFooterView() {

		// The guard keeps a second addFooterView from stacking the same footer twice.
		if (!mHasFootView) {
			// The footer is inflated once and reused after being removed and added again.
			if (mFootView == null) {
				mFootView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_list_foot_layout, null);
				mFootText = (TextView) mFootView.findViewById(R.id.foot_layout_text);
				mFootNoMoreText = (TextView) mFootView.findViewById(R.id.foot_layout_no_more_text);
				mFootNoMoreLy = (LinearLayout) mFootView.findViewById(R.id.foot_layout_no_more_ly);
				mProgress = (ProgressBar) mFootView.findViewById(R.id.foot_layout_progress);
			}

			mHasFootView = true;
			refreshableView.addFooterView(mFootView);
		}
	}

	/**
	 * show稍微用用，因为只需要设置不同样式，只改Visibility就够了
	 */
	public void showMGFootViewWhenNoMore() {
		// Re-attaches the footer if hideMGFootView removed it.
		if (!mHasFootView) {
			addMGFooterView();
		}

		if (mFootView != null) {
			mFootView.setVisibility(View.VISIBLE);
			mFootNoMoreText.setVisibility(View.GONE);
			// No-more state: only the no-more layout shows, while the loading text, progress and
			// custom text are hidden.
			mFootNoMoreLy.setVisibility(View.VISIBLE);
			mFootText.setVisibility(View.GONE);
			mProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * show稍微用用，因为只需要设置不同样式，只改Visibility就够了
	 */
	public void showMGFootViewWhenNoMore(String str) {
		if (!mHasFootView) {
			addMGFooterView();
		}

		if (mFootView != null) {
			mFootView.setVisibility(View.VISIBLE);
			// Same as the no-arg variant but shows the caller's text instead of the no-more
			// layout.
			mFootNoMoreText.setText(str);
			mFootNoMoreText.setVisibility(View.VISIBLE);
			mFootNoMoreLy.setVisibility(View.GONE);
			mFootText.setVisibility(View.GONE);
			mProgress.setVisibility(View.GONE);

		}
	}

	public void removeMGFootView() {
		// Without an adapter nothing is removed and mHasFootView stays true.
		if (mFootView != null && refreshableView.getAdapter() != null) {
			getRefreshableView().removeFooterView(mFootView);
			mHasFootView = false;
		}
	}

	/**
	 * 对应上次没加载FootView
	 */
	public void showMGFootView() {
		if (!mHasFootView) {
			addMGFooterView();
		}

		if (mFootView != null) {
			mFootView.setVisibility(View.VISIBLE);
			// Loading state: label from init plus spinning progress, with both no-more views
			// hidden.
			mFootText.setText(nowLoading);
			mFootText.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.VISIBLE);
			mFootNoMoreText.setVisibility(View.GONE);
			mFootNoMoreLy.setVisibility(View.GONE);
		}
	}

	public void hideMGFootView() {
		// Removing happens only when attached, which keeps this and removeMGFootView in step with
		// mHasFootView.
		if (mHasFootView) {
			removeMGFootView();
		}
	}

	public void addEmptyFootView() {
		if (refreshableView != null && mCtx != null) {
			// Each call adds another blank 10dp spacer footer; these are not tracked and are never
			// removed by the MG footer methods.
			View view = new View(mCtx);
			view.setBackgroundDrawable(new BitmapDrawable());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
			view.setLayoutParams(params);
			refreshableView.addFooterView(view);
		}
	}

	public View getMGFootView() {
		return mFootView;
	}

	public void hideEmptyView() {
		mEmptyView.setVisibility(View.GONE);
		// Clearing isEmpty makes the next showEmptyView call setEmptyView again.
		isEmpty = false;
	}

	public void setEmptyIcon(Drawable drawable) {
		if (mEmptyIcon != null && drawable != null) {
			mEmptyIcon.setImageDrawable(drawable);
			isEmptyViewEnable = true;
		}
	}

	public void setEmptyIcon(int resId) {
		if (mEmptyIcon != null && resId >= 0) {
			mEmptyIcon.setImageResource(resId);
			isEmptyViewEnable = true;
		}
	}

	public void setEmptyBtn(int str, OnClickListener l) {
		setEmptyBtn(getResources().getString(str), l);
	}

	public void toggleEmptyBtn(boolean show) {
		if (mEmptyBtn != null) {
			if (show) {
				mEmptyBtn.setVisibility(View.VISIBLE);
			} else {
				mEmptyBtn.setVisibility(View.GONE);
			}
		}
	}

	public void setEmptyBtn(String str, OnClickListener l) {
		// A null or empty label leaves the button, its listener and isEmptyViewEnable untouched.
		if (!TextUtils.isEmpty(str) && mEmptyBtn != null) {
			mEmptyBtn.setVisibility(View.VISIBLE);
			mEmptyBtn.setText(str);
			mEmptyBtn.setOnClickListener(l);
			isEmptyViewEnable = true;
		}
	}

	public void setEmptyText(String text) {
		if (mEmptyView != null && text != null) {
			mEmptyText.setText(text);
			isEmptyViewEnable = true;
		}
	}

	public void setEmptyText(int resId) {
		if (mEmptyView != null && resId >= 0) {
			mEmptyText.setText(resId);
			isEmptyViewEnable = true;
		}
	}

	public void showEmptyView(int textResID) {
		// The empty view is always registered, but it stays GONE unless some content setter or
		// setEmptyview enabled it.
		if (isEmptyViewEnable) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		mEmptyText.setText(textResID);
		if (!isEmpty) {
			setEmptyView(mEmptyView);
			isEmpty = true;
		}
	}

	public void showEmptyView(String str) {
		if (isEmptyViewEnable) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		mEmptyText.setText(str);
		if (!isEmpty) {
			setEmptyView(mEmptyView);
			isEmpty = true;
		}
	}

	public void showEmptyView() {
		if (isEmptyViewEnable) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		// Falls back to the empty_otherall string only when no text has been set yet.
		if (TextUtils.isEmpty(mEmptyText.getText())) {
			mEmptyText.setText(R.string.empty_otherall);
		}
		if (!isEmpty) {
			setEmptyView(mEmptyView);
			isEmpty = true;
		}
	}

	/**
	 * Only the reference is replaced: mEmptyText, mEmptyIcon and mEmptyBtn still point into the
	 * inflated layout, and if isEmpty is already true the new view is not registered until
	 * hideEmptyView runs.
	 */
	public void setEmptyview(View mEmptyview) {
		isEmptyViewEnable = true;
		this.mEmptyView = mEmptyview;
	};

	public void setMGEmptyView(View view) {
		setEmptyview(view);
	}

	public void setNoCustomerView() {
		// After this, showEmptyView registers the empty view but keeps it GONE.
		isEmptyViewEnable = false;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public View getEmptyView() {
		return mEmptyView;
	}

	public void disableDivider() {
		getRefreshableView().setDivider(null);
	}

	public void setHeaderBgImage(String picUrl, int width, int height) {
		getLoadingLayoutProxy().setHeaderBgImage(picUrl, width, height);
	}

	public void scrollToTop() {
		int sy = this.getScrollY();
		int offset = this.getHeaderSize();
		// Current scroll plus header size, e.g. scrollY 0 with a 150px header gives 150, is
		// applied as the header scroll before the list jumps to row 0 and smoothScrollTo(0)
		// animates back to rest.
		int headerLoadingViewHeight = sy + offset;
		disableLoadingLayoutVisibilityChanges();
		setHeaderScroll(headerLoadingViewHeight);
		getRefreshableView().setSelection(0);
		smoothScrollTo(0);
	}

}
