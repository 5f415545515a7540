/*
 * Shows a three-page fullscreen guide in a ViewPager with a circle indicator. On the last page, a
 * leftward drag past the touch slop or a tap closes the screen with a fade. The adapter keeps one
 * ImageView per position in a SparseArray and reuses it. The finishing touch listener is attached
 * only to the last page and cleared when that page is destroyed.
 */
package com.bravomex.init.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.viewpagerindicator.CirclePageIndicator;

public class WelcomeAct extends BaseActivity {

	public static final String WELCOME_VERSION = "2";
	private ViewPager mViewPager;
	private CirclePageIndicator pageIndicator;
	private GuiceAdapter guideAdapter;
	/**
	 * The length of this array sets the page count, and its last index is the page that accepts
	 * the finishing gestures.
	 */
	private int[] guideImages = { R.drawable.img_wel1, R.drawable.img_wel2,
			R.drawable.img_wel3 };
	private int mTouchSlop;
	/**
	 * Coordinates of the last ACTION_DOWN on the last page, used to measure drags and taps.
	 */
	private int touchDownX;
	private int touchDownY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setEnableTinStatus(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_guice);
		initViews();
	}

	private void initViews() {
		// Cleared as soon as the guide is built, before the user has paged through it.
		PreferenceManager.getInstance().setBoolean("prc_welcom_show2", false);
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_pageindicator);
		// -1 is opaque white for the current page's dot; 0x99eeeeee is a translucent light grey
		// for the other dots.
		pageIndicator.setFillColor(-1);
		pageIndicator.setPageColor(0x99eeeeee);
		pageIndicator.setStrokeWidth(0);
		mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		guideAdapter = new GuiceAdapter(this);
		mViewPager.setAdapter(guideAdapter);
		pageIndicator.setViewPager(mViewPager);
	}

	private void finishWelcome() {
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the base handling, finishWelcome applies the fade transition.
		finishWelcome();
	}

	public class GuiceAdapter extends PagerAdapter {
		private SparseArray<ImageView> imageViewCache;

		/**
		 * The context argument is unused; the views are created with WelcomeAct.this.
		 */
		public GuiceAdapter(Context context) {

		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (imageViewCache == null) {
				imageViewCache = new SparseArray<ImageView>();
			}
			// A cached view is reused, so going back to a page does not create a new ImageView.
			ImageView imageView = imageViewCache.get(position);
			if (imageView == null) {
				imageView = new ImageView(WelcomeAct.this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewCache.put(position, imageView);
			} else {
				imageView = imageViewCache.get(position);
			}

			// Only the last page gets the listener that finishes the guide.
			if (position == guideImages.length - 1) {
				imageView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							touchDownX = (int) event.getX();
							touchDownY = (int) event.getY();
							// Returning true on down lets this view receive the move and up events
							// that follow.
							return true;
						case MotionEvent.ACTION_MOVE:
							int deltaX = (int) (event.getX() - touchDownX);
							int deltaY = (int) (event.getY() - touchDownY);
							// With a slop of 16, a drag from x=300 to x=280 gives deltaX -20 <
							// -16, which finishes the guide.
							if (deltaX < -mTouchSlop) {
								finishWelcome();
								return true;
							}
							break;
						case MotionEvent.ACTION_UP:
							deltaX = (int) (event.getX() - touchDownX);
							deltaY = (int) (event.getY() - touchDownY);
							// A tap is a release within the slop on both axes from the down point.
							if (Math.abs(deltaX) <= mTouchSlop
									&& Math.abs(deltaY) <= mTouchSlop) {
								finishWelcome();
								return true;
							}
							break;
						}
						// Unhandled events return false, so the pager can still scroll.
						return false;
					}
				});
			}
			imageView.setImageResource(guideImages[position]);
			// Because cached views are re-added, destroyItem must remove each one from the
			// container first.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = imageViewCache.get(position);
			if (view != null) {
				// The last page's listeners are cleared on destroy; instantiateItem attaches a new
				// one when the page is shown again.
				if (getCount() - 1 == position) {
					view.setOnTouchListener(null);
					view.setOnClickListener(null);
				}
				container.removeView(view);
			}
		}
	}
}
