/*
 * An expandable list that draws the header of the group holding the first visible row pinned over
 * the top of the list, pushes it up as the next group header arrives, and turns taps on it into
 * expand or collapse. The list registers itself as its own scroll listener and forwards scroll
 * events to any outside listener. On each scroll, onScroll gets the group view from the adapter,
 * measures it with the width mode saved by onMeasure and computes mHeaderOffset. dispatchDraw then
 * paints the header translated by that offset, and dispatchTouchEvent catches touches within the
 * header's bounds.
 */
package com.brivazo.uikit.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.brivazo.uikit.listview.adapter.BasePinnedHeaderExpandableAdapter;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * Adapter contract: whether a flattened row position is a group row, and the row count.
	 */
	public interface PinnedSectionedHeaderExpandableAdapter {

		boolean isGroup(int position);

		int getCount();
	}

	/**
	 * Set by a DOWN on the pinned header, so a toggle happens only on an UP that follows it.
	 */
	private boolean mActionDownHappened = false;
	private View mCurrentHeader;
	private int mWidthMode;
	private int mHeightMode;
	/**
	 * mCurrentHeader is passed back to the adapter as convertView only while this type stays the
	 * same.
	 */
	private int mCurrentHeaderViewType = 0;
	/**
	 * Vertical shift applied in dispatchDraw, 0 at rest and negative while the next group header
	 * pushes the pinned one up.
	 */
	private float mHeaderOffset;
	/** true if the pinned header feature should be enabled. */
	private boolean mShouldPin = true;
	/**
	 * Outside listener; the superclass listener slot is taken by this view itself.
	 */
	private OnScrollListener mOnScrollListener;
	private int mCurrentSection = 0;
	private BasePinnedHeaderExpandableAdapter mAdapter;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		// Calls super directly because the overridden setOnScrollListener only stores the
		// listener.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
	                                      int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/**
	 * Enables or disables the pinned header feature. This feature is enabled by
	 * default.
	 *
	 * @param shouldPin If true, the pinned header view will be rendered at the top of
	 *                  the list. If false, this view will hidden.
	 */
	public void setPinHeaders(boolean shouldPin) {
		mShouldPin = shouldPin;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Drops the header built from the previous adapter so it is not drawn.
		mCurrentHeader = null;
		// The cast fails for any adapter that is not a BasePinnedHeaderExpandableAdapter.
		mAdapter = (BasePinnedHeaderExpandableAdapter)adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		mCurrentHeader = null;
		mAdapter = (BasePinnedHeaderExpandableAdapter)adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// When there is nothing to pin or header views are still on screen, the pinned header is
		// cleared and rows hidden by an earlier pass are made visible again.
		if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin
				|| firstVisibleItem < getHeaderViewsCount()) {
			mCurrentHeader = null;
			mHeaderOffset = 0.0f;
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				View child = getChildAt(i - firstVisibleItem);
				if (child != null) {
					child.setVisibility(View.VISIBLE);
				}
			}

			return;
		}

		// Position without list header views, e.g. first visible 3 with one header view gives 2;
		// getChildAt(i - reals) maps it back to a child index.
		int reals = firstVisibleItem - getHeaderViewsCount();

		int groupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisibleItem));
		int viewType = getPackedPositionType(groupPosition);

		boolean isExpand = mAdapter.getGroupClickStatus(groupPosition);

		// Reuses the last header view only when its type matches.
		mCurrentHeader = mAdapter.getGroupView(groupPosition, isExpand, mCurrentHeaderViewType == viewType ? mCurrentHeader : null, this);
		// Must be measured before getMeasuredHeight is read in the loop below.
		ensurePinnedHeaderLayout(mCurrentHeader);
		mCurrentHeaderViewType = viewType;
		mHeaderOffset = 0.0f;
		for (int i = reals; i < reals + visibleItemCount; i++) {
			if (mAdapter.isGroup(i)) {
				View header = getChildAt(i - reals);
				float headerTop = header.getTop();
				float pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
				header.setVisibility(View.VISIBLE);
				// push the pinned header up while the next group header reaches it
				if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
					// Example: pinned height 50, next group header top 30 and height 50 give an
					// offset of -20, drawing the pinned header 20px higher.
					mHeaderOffset = headerTop - header.getHeight();
				} else if (headerTop <= 0) {
					// A group row at or above the top is hidden because the pinned copy is drawn
					// in its place.
					header.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Forces dispatchDraw to paint the header at its new offset.
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private View getSectionHeaderView(int sectionIndex, boolean expanded, View convertView) {
		// Re-measures only for a different section or a newly created view.
		boolean shouldLayout = sectionIndex != mCurrentSection || convertView == null;
		View view = mAdapter.getGroupView(sectionIndex, expanded, convertView, this);
		if (shouldLayout) {
			// a new section, thus a new header. We should lay it out again
			ensurePinnedHeaderLayout(view);
			mCurrentSection = sectionIndex;
		}
		return view;
	}

	private void ensurePinnedHeaderLayout(View header) {
		// Skipped when no layout is pending, so an unchanged reused view is not re-measured.
		if (header.isLayoutRequested()) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
			int heightSpec;
			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
			// A positive layout height is kept exactly; otherwise the header sizes to its content.
			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
			} else {
				heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			}
			header.measure(widthSpec, heightSpec);
			// Placed at 0,0; the drawing offset comes from mHeaderOffset, not from this layout.
			header.layout(0, 0, header.getMeasuredWidth(),
			              header.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first so the pinned header paints over them.
		super.dispatchDraw(canvas);


		if (mAdapter != null && mShouldPin && mCurrentHeader != null) {
			int saveCount = canvas.save();
			canvas.translate(0, mHeaderOffset);
			// Clips to the header height after the translate, so only the header's own area is
			// painted.
			canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentHeader.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Saved for ensurePinnedHeaderLayout, which measures the header outside the normal layout
		// pass.
		mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int x = (int)ev.getX();
		int y = (int)ev.getY();
		// pointToPosition gives -1 when the touch is over no row.
		int position = pointToPosition(x, y);
		boolean set = true;

		// touches on the pinned header toggle its group instead of reaching the list
		if (mCurrentHeader != null && y >= mCurrentHeader.getTop() && y <= mCurrentHeader.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mActionDownHappened = true;
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (position == -1) {
					// With no row under the touch, the first row's group is toggled.
					position = 0;
				}
				int groupPosition = getPackedPositionGroup(getExpandableListPosition(position));

				if (groupPosition != -1 && mActionDownHappened) {
					boolean isExpand = isGroupExpanded(groupPosition);

					if (isExpand) {
						collapseGroup(groupPosition);
					} else {
						expandGroup(groupPosition);
					}

					mActionDownHappened = false;
				}

			}
			// The event counts as consumed, so rows under the header never receive it.
			set = true;
		} else {
			set = super.dispatchTouchEvent(ev);
		}

		return set;
	}
}
