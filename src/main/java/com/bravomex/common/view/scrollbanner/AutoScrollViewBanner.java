/*
 * Builds a ViewPager and a row of dots in code and fills the pager from a list of IBanner items.
 * While attached and holding more than one item, it advances one page every four seconds, wrapping
 * from the last page to the first. Any page selection, by swipe or by timer, repaints the dots.
 */
package com.bravomex.common.view.scrollbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixronex.image.WebImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures that page by themselves every few seconds, with dots for the pages; a tap reports the
 * page and its link.
 */
public class AutoScrollViewBanner extends FrameLayout {
    /**
     * Both the first step after initData or attach and each later step wait this long.
     */
    private static final long INTERVAL_MS = 4000;

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<IBanner> banners = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Reposts itself after each step, so one post starts a chain that runs until removeCallbacks
     * or until the list holds one item or none. Example with three pages: 0, 1, 2, then back to 0
     * through (2 + 1) % 3.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size(), true);
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AutoScrollViewBanner(Context context) {
        this(context, null);
    }

    public AutoScrollViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pager fills the frame, and the dots sit over its bottom edge, centered and 8dp up.
     */
    public AutoScrollViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows these pages from the first one and restarts the paging.
     */
    public void initData(List<? extends IBanner> data) {
        // Stops the running chain first, so a reload never leaves two chains posting and paging
        // twice as fast.
        removeCallbacks(autoScroll);
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        // A fresh adapter makes the pager drop its old pages and build new ones from the new list.
        pager.setAdapter(new BannerAdapter());
        dots.removeAllViews();
        // With one picture or none, there are no dots and no paging, and updateDots(0) has nothing
        // to paint.
        if (banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                dots.addView(dot, lp);
            }
            postDelayed(autoScroll, INTERVAL_MS);
        }
        updateDots(0);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Opaque white marks the current page; half-transparent white marks the others.
            shape.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded half up; for example, dp(6) at density 3 is 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts the chain that detaching removed. Removing first avoids a second
        // chain if one is already posted.
        removeCallbacks(autoScroll);
        if (banners.size() > 1) {
            postDelayed(autoScroll, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so a detached banner does not keep posting.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, because instantiateItem returns the view it adds.
            return view == object;
        }

        /**
         * Each page gets a new image view, which destroyItem removes again. The click captures the
         * position and the item, and reports a null link for a null item.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            WebImageView imageView = new WebImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final IBanner banner = banners.get(position);
            if (banner != null) {
                imageView.setImageUrl(banner.getImageUrl());
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, banner == null ? null : banner.getJumpUrl());
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
