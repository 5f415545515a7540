/*
 * Computes per-item spacing for the staggered grid. Header and footer rows get no offsets, and
 * each content item gets a top gap plus left and right insets chosen by its column. On every call
 * it reads the span count from the layout manager and the row counts from the adapter, so it needs
 * a StaggeredGridLayoutManager and a PictureWallAdapter.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 间距
 */
public class PictureWallItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalDividerLength;
    private int verticalDividerLength;
    private int firstLineVerticalDividerLength;
    private int leftMargin;
    private int rightMargin;

    public void setHorizontalDividerLength(int horizontalDividerLength) {
        this.horizontalDividerLength = horizontalDividerLength;
    }

    public void setVerticalDividerLength(int verticalDividerLength) {
        this.verticalDividerLength = verticalDividerLength;
    }

    public void setFirstLineVerticalDividerLength(int firstLineVerticalDividerLength) {
        this.firstLineVerticalDividerLength = firstLineVerticalDividerLength;
    }

    public int getFirstLineVerticalDividerLength() {
        return firstLineVerticalDividerLength;
    }

    public void setLeftRightMargin(int leftMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    /**
     * Counts both margins and one column gap, which is the full horizontal spacing for two
     * columns: 21 + 21 + 21 = 63.
     */
    public int getTotalHorizontalSpace() {
        return leftMargin + rightMargin + horizontalDividerLength;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        int column = layoutManager.getSpanCount();
        int viewPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        int columnIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        PictureWallAdapter adapter = (PictureWallAdapter) parent.getAdapter();
        if (adapter == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            int footers = adapter.getFootersCount();
            int headers = adapter.getHeadersCount();
            // Positions are in wrapper coordinates, and the content range ends before the footer
            // row.
            if (viewPosition < headers) {//头部
                outRect.set(0, 0, 0, 0);
            } else if (viewPosition - headers < adapter.getItemCount() - footers - headers) {//内容部
                int top, left, right;
                // Items whose content index is below the span count get the first-line gap: with 2
                // columns and a header, that is wrapper positions 1 and 2.
                if ((viewPosition - headers) >= column) {//以外的行
                    top = verticalDividerLength;
                } else {//第一行
                    top = firstLineVerticalDividerLength;
                }
                // Neighbouring columns each give half the gap, so an odd gap loses a pixel: 21
                // becomes 10 + 10. With one column the item takes this branch, so it gets
                // leftMargin and half a gap on the right.
                if (columnIndex == 0) {//第一列
                    left = leftMargin;
                    right = horizontalDividerLength / 2;
                } else if (columnIndex == column - 1) {//最后一列
                    left = horizontalDividerLength / 2;
                    right = rightMargin;
                } else {//中间列
                    left = horizontalDividerLength / 2;
                    right = horizontalDividerLength / 2;
                }
                // Bottom is always 0, because the next row's top offset supplies the spacing.
                outRect.set(left, top, right, 0);
            } else {//脚布局
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
