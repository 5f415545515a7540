/*
 * Converts between dp and pixels and reports screen metrics. It reads the display metrics of the
 * application context, which is captured once when the single instance is created. Width scaling
 * treats a 480-pixel-wide screen as the reference.
 */
package com.ixronex.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Field;

public class ScreenTools {

    private static ScreenTools instance = null;

    private Context mCtx;

    @Deprecated
    public static ScreenTools getInstance(Context context) {
        return getInstance();
    }

    public static ScreenTools getInstance() {
        if (instance == null) {
            instance = new ScreenTools();
        }
        return instance;
    }

    private ScreenTools() {
        mCtx = ApplicationContextGetter.getInstance().getApplication();
    }

    @SuppressWarnings("deprecation")
    public int getScreenWidth() {
        return mCtx.getResources().getDisplayMetrics().widthPixels;
    }

    @Deprecated
    public int dp2px(int fValue) {
        return dp2px((float) fValue);
    }

    public int dp2px(float fValue) {
        // applyDimension multiplies by density and the cast truncates. For example, 3 dp at
        // density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fValue, mCtx.getResources().getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    public int px2dp(int pxFlt) {
        // Divides by density and rounds to the nearest integer. For example, 45 px at density 2.0
        // gives 22.5, rounded to 23.
        return Math.round(pxFlt / getDensity(mCtx));
    }

    @SuppressWarnings("deprecation")
    public int getDensityDpi() {
        return mCtx.getResources().getDisplayMetrics().densityDpi;
    }

    @SuppressWarnings("deprecation")
    public float getXdpi() {
        return mCtx.getResources().getDisplayMetrics().xdpi;
    }

    @SuppressWarnings("deprecation")
    public float getYdpi() {
        return mCtx.getResources().getDisplayMetrics().ydpi;
    }

    @SuppressWarnings("deprecation")
    public float getDensity2() {
        return mCtx.getResources().getDisplayMetrics().density;
    }


    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 计算 图片整张图在屏幕上宽度的百分之多少，乘以100
     * 图片大小是按照480宽度的屏幕为基准来计算的
     */
    public int getWidthRatio100() {
        // Multiplying before dividing keeps precision under integer division. For example, a 1080
        // px wide screen gives 1080 * 100 / 480 = 225.
        int ret = getScreenWidth() * 100 / 480;
        return ret;
    }

    /**
     * 比例 * 值
     */
    public int scaleWidth(int src) {
        // For example, src 40 on a 1080 px wide screen gives 43200 / 480 = 90.
        return (getScreenWidth() * src / 480);
    }

    public int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the framework's status bar height resource id by reflection. Any failure
            // leaves result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = mCtx.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return result;
    }

    public int getScreenHeight() {
        return mCtx.getResources().getDisplayMetrics().heightPixels;
    }

    public int[] getContentSize(Activity activity) {
        int[] size = new int[2];

        // A null activity gives {0, 0}. The measured sizes are also 0 until the content view has
        // been measured.
        if (activity != null) {
            View view = activity.findViewById(android.R.id.content);
            size[0] = view.getMeasuredWidth();
            size[1] = view.getMeasuredHeight();
        }

        return size;
    }
}
