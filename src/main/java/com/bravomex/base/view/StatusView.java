/*
 * Reserves space equal to the status bar's height so content sits below it. It is visible only
 * when its context is an IBaseActivity with isEnableTinStatus true on KitKat or later, and GONE
 * otherwise; lacking a background, it picks its color from StatusBarUtils.setLightStatusBarMode.
 */
package com.bravomex.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.StatusBarUtils;
import com.bravomex.base.utils.Utils;

public class StatusView extends View {

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusView(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (!(getContext() instanceof IBaseActivity) || !((IBaseActivity) getContext()).isEnableTinStatus() || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setVisibility(GONE);
            return;
        }
        if (getBackground() == null) {
            // A result of -1 gives translucent black (alpha 0x66); any other result gives opaque
            // white.
            if (StatusBarUtils.setLightStatusBarMode((Activity) getContext()) == -1) {
                setBackgroundColor(0x66000000);
            } else {
                setBackgroundColor(0xffffffff);
            }
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec size; height ignores heightMeasureSpec and always equals
        // the status bar height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Utils.getStatusBarHeight(getContext()));
    }
}
