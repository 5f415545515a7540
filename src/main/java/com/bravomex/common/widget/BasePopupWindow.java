/*
 * Popup base that refuses to show or dismiss once its host Activity is gone or finishing. The
 * constructor makes the popup focusable and stores what the subclass's createContentView hook
 * returns. showAtLocation, isShowAtLocation and superDismiss each check the Activity first, so a
 * late call on a closing screen becomes a no-op and never reaches PopupWindow.
 */
package com.bravomex.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    private WindowManager mManager;

    protected final Activity mActivity;
    protected View mContentView;

    public BasePopupWindow(Activity context) {
        super(context);
        this.setFocusable(true);
        mActivity = context;
        // createContentView runs during the super constructor, before any subclass field
        // initializers or constructor body have run.
        mContentView = createContentView();
    }

    public abstract View createContentView();

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (canWindowShow()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    public boolean canWindowShow() {
        if (isActivityFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same guarded show as showAtLocation, but returns true only when the popup was actually
     * shown.
     */
    public boolean isShowAtLocation(View parent, int gravity, int x, int y) {
        boolean isShow = false;
        if (canWindowShow()) {
            super.showAtLocation(parent, gravity, x, y);
            isShow = true;
        }
        return isShow;
    }

    public boolean isActivityFinishing() {
        // A null Activity counts as finishing, so canWindowShow returns false and nothing is
        // shown.
        return mActivity == null || mActivity.isFinishing();
    }

    public void superDismiss() {
        if (mActivity != null
                && !mActivity.isFinishing()) {
            super.dismiss();
        }
    }


}
