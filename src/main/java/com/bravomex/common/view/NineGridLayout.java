/*
 * Builds one RatioImageView per shown url once the width is known, then measures and places them
 * as square cells a third of the width wide. If setUrlList runs before the first measure,
 * onMeasure creates the views when it first sees a width. Layout uses each child's measured size,
 * so a single picture sits at the top left.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures in a grid of up to three columns (four pictures make 2 x 2); at most nine unless
 * setIsShowAll(true). A single picture is sized by the subclass in displayOneImage.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int spacing;
    private final List<String> urlList = new ArrayList<>();
    private boolean showAll;
    /**
     * Width from the last measure; it stays 0 until then, which delays building the views.
     */
    private int totalWidth;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the one picture; call setOneImageLayoutParams to size it. The return value is not used
     * by the grid.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url, int wh);

    protected abstract void onClickImage(int position, String url, List<String> urlList);

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        removeAllViews();
        if (totalWidth > 0) {
            addImages();
        }
        requestLayout();
    }

    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
    }

    private int count() {
        return showAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
    }

    private int columns() {
        int count = count();
        // Example: 1 gives 1 column, 2 gives 2, 4 gives 2 (a 2 x 2 grid), and 5 or more give 3.
        return count == 4 ? 2 : Math.min(count, 3);
    }

    private int cellSize() {
        // Cells are a third of the width after two gaps, whatever the column count; for example,
        // width 1000 and spacing 9 give (1000 - 18) / 3 = 327.
        return (totalWidth - spacing * 2) / 3;
    }

    private void addImages() {
        int count = count();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final String url = urlList.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, url, urlList);
                }
            });
            if (count == 1) {
                // Starts at cell size, so the lone picture has a size even if displayOneImage
                // never calls setOneImageLayoutParams.
                imageView.setLayoutParams(new LayoutParams(cellSize(), cellSize()));
                displayOneImage(imageView, url, totalWidth);
            } else {
                imageView.setLayoutParams(new LayoutParams(cellSize(), cellSize()));
                displayImage(imageView, url, cellSize());
            }
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Views are built only when none exist. Existing views are not rebuilt on a width change,
        // though the multi-picture branch below measures them from the new cell size.
        if (width > 0 && width != totalWidth) {
            totalWidth = width;
            if (getChildCount() == 0 && !urlList.isEmpty()) {
                addImages();
            }
        }
        int height = 0;
        int count = getChildCount();
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            // Measured exactly at its layout params, so those must be pixel sizes, not
            // MATCH_PARENT or WRAP_CONTENT.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            height = lp.height;
        } else if (count > 1) {
            int cell = cellSize();
            // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows. With cell 327
            // and spacing 9, the height is 2 * 327 + 9 = 663.
            int rows = (count + columns() - 1) / columns();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * spacing;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Clamped to 1 so the modulo and division below never divide by zero.
        int columns = Math.max(columns(), 1);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Example with 3 columns: index 4 goes to column 1, row 1, so left = padding + 327 +
            // 9.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
