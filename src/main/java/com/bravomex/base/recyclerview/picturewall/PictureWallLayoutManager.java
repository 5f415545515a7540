/*
 * A staggered grid layout manager whose smooth scroll animates at most 20 positions from the first
 * attached child and then jumps to the requested position. It also exposes the position and top of
 * the first attached child, which PictureWall's scroll listener and top check use.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 包含滚动处理的瀑布流布局处理
 */
public class PictureWallLayoutManager extends StaggeredGridLayoutManager {
    public PictureWallLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
        //主意返回为null要自行实现computeScrollVectorForPosition 滚动的方向
        PictureWallSmoothScroller.OnStopListener listeners = new PictureWallSmoothScroller.OnStopListener() {
            @Override
            public void onStop() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(position);
                    }
                });
            }
        };
        PictureWallSmoothScroller pictureWallSmoothScroller = new PictureWallSmoothScroller(recyclerView.getContext(), listeners) {
            //滑动的时候的各种移动过程中的效果
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction is vertical only: -1 moves toward earlier positions and 1 toward
                // later ones.
                int direction = (targetPosition < getFirstChildPosition()) ? -1 : 1;
                return new PointF(0, direction);
            }
        };
        // Capping keeps long jumps short: with the first child at 100 and a target of 10, the list
        // animates to 80 and then the stop listener jumps to 10.
        if (getFirstChildPosition() >= position) {//上滑
            if (getFirstChildPosition() - position > 20) {
                pictureWallSmoothScroller.setTargetPosition(getFirstChildPosition() - 20);
            } else {
                pictureWallSmoothScroller.setTargetPosition(position);
            }
        } else {//下滑
            if (position - getFirstChildPosition() > 20) {
                pictureWallSmoothScroller.setTargetPosition(getFirstChildPosition() + 20);
            } else {
                pictureWallSmoothScroller.setTargetPosition(position);
            }
        }
        startSmoothScroll(pictureWallSmoothScroller);
    }

    /**
     * 获取第一个view的位置
     */
    public int getFirstChildPosition() {
        // Returns 0 when no children are attached, the same value as for the first position.
        return getChildCount() != 0 ? getPosition(getChildAt(0)) : 0;
    }

    /**
     * 获取top位置
     */
    public int getFirstChildTop() {
        return getChildCount() != 0 ? getChildAt(0).getTop() : 0;
    }
}
