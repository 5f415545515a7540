/*
 * Callback that reports an arrow selection state as a hot flag.
 */
package com.bravomex.index.view;

/**
 * Description :大鳄箭头选中状态
 */

public interface SuperiorArrowSelectedListener {
    void onSelected(boolean isHot);
}
