/*
 * Colors the status bar and switches its icons between light and dark across Android versions and
 * vendor window extensions. applyStatusBarColorWithDarkMode first sets the icon mode through
 * setLightStatusBarMode or clearLightStatusBarMode, which try setMiuiStatusBarDarkIcon, then
 * setMeizuStatusBarDarkIcon, then the API 23 light-status-bar flag. It then calls
 * applyStatusBarColorTranslucent, which makes the system bar transparent and paints a view stacked
 * over the activity content instead. The integer state codes returned by the mode methods are what
 * let the caller pick a fallback color.
 */
package com.bravomex.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static boolean applyStatusBarColorWithDarkMode(Activity activity, int color, boolean darkMode,
                                                          boolean transparent) {
        int state;
        int statusBarColor;
        if (darkMode) {
            // A dark bar needs light icons, so the light-status-bar mode is cleared here.
            state = clearLightStatusBarMode(activity);
        } else {
            state = setLightStatusBarMode(activity);
        }
        // Icon color could not be changed: fall back to a dimmed bar so light icons stay visible
        if (state == -1 && color != 0) {
            statusBarColor = 0x66000000;
        } else {
            statusBarColor = color;
        }
        return applyStatusBarColorTranslucent(activity, statusBarColor, transparent);
    }

    public static boolean applyStatusBarColorTranslucent(Activity activity, int statusBarColor,
                                                         boolean isChangeLayout) {
        boolean success = false;
        // Below API 19 nothing is changed and false is returned.
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = activity.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From API 21 the translucent flag just added is cleared again; the window instead
            // lays out under a transparent system bar, so the color comes only from the added view
            // below.
            if (Build.VERSION.SDK_INT >= 21) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.getDecorView().setSystemUiVisibility(win.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.TRANSPARENT);
            }

            final ViewGroup contentView = (ViewGroup) win.getDecorView().findViewById(android.R.id.content);
            if (contentView != null) {
                final View contentChildAt = contentView.getChildAt(0);
                if (contentChildAt != null) {
                    // True makes the activity's root view pad itself below the status bar; false
                    // lets content draw underneath it.
                    contentChildAt.setFitsSystemWindows(isChangeLayout);
                }

                // Whatever sits at index 1 of the content frame is treated as the colored bar, so
                // repeated calls recolor the same view instead of stacking new ones.
                View statusBarView = contentView.getChildAt(1);
                if (statusBarView == null) {
                    statusBarView = new View(activity);
                    // The bar view is pinned to the top of the frame and given the status bar's
                    // height, so it covers only the bar area.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            Utils.getStatusBarHeight(activity));
                    lp.gravity = Gravity.TOP;
                    statusBarView.setLayoutParams(lp);
                    contentView.addView(statusBarView);
                }
                statusBarView.setBackgroundColor(statusBarColor);
            }
            // True is returned on API 19+ even when no content view was found.
            success = true;
        }
        return success;
    }

    /**
     * Keeps the content laid out below the bar and leaves the icon mode untouched.
     */
    public static void applyStatusBarColor(Activity activity, int statusBarColor) {
        applyStatusBarColorTranslucent(activity, statusBarColor, true);
    }

    /**
     * Returns 0 below API 19, 1 when setMiuiStatusBarDarkIcon succeeds, 2 for
     * setMeizuStatusBarDarkIcon, 3 when the API 23 flag is applied, and -1 when none is available.
     */
    public static int setLightStatusBarMode(Activity activity) {
        int state = 1;
        if (Build.VERSION.SDK_INT >= 19) {
            boolean success = false;
            success = setMiuiStatusBarDarkIcon(activity.getWindow(), true);
            if (!success) {
                success = setMeizuStatusBarDarkIcon(activity, true);
                if (success) {
                    state = 2;
                }
            }
            if (!success) {
                if (Build.VERSION.SDK_INT >= 23) {
                    Window win = activity.getWindow();
                    // The existing visibility flags are kept and the light-status-bar bit is ORed
                    // in, along with the fullscreen layout bit.
                    win.getDecorView().setSystemUiVisibility(win.getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    state = 3;
                } else {
                    state = -1;
                }
            }
        } else {
            state = 0;
        }
        return state;
    }

    /**
     * Uses the same state codes as setLightStatusBarMode, including 0 below API 19.
     */
    public static int clearLightStatusBarMode(Activity activity) {
        int state = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            boolean success = false;
            success = setMiuiStatusBarDarkIcon(activity.getWindow(), false);
            if (success) {
                state = 1;
            } else {
                success = setMeizuStatusBarDarkIcon(activity, false);
                if (success) {
                    state = 2;
                }
            }
            if (!success) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Resetting visibility to 0 drops every system UI flag, including the layout
                    // flags set by applyStatusBarColorTranslucent, not only the light-status-bar
                    // bit.
                    activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    state = 3;
                } else {
                    state = -1;
                }
            }
        }
        return state;
    }

    @TargetApi(value = 19)
    private static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Returns false when the reflective Activity method or either layout-params field is missing,
     * since every failure lands in the empty catch.
     */
    private static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                Class activityClass = Activity.class;
                Method meizuSetStatusBarDarkIconMethod = activityClass.getMethod("setStatusBarDarkIcon",
                        new Class[] { Boolean.TYPE });
                meizuSetStatusBarDarkIconMethod.invoke(activity, new Object[] { Boolean.valueOf(dark) });

                Window win = activity.getWindow();
                WindowManager.LayoutParams wmlp = win.getAttributes();

                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlag.setAccessible(true);

                // The flag constant is static, so it is read with a null receiver; the bit is then
                // set or cleared in the per-window flags.
                int bit = darkFlag.getInt(null);
                int value = meizuFlag.getInt(wmlp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlag.setInt(wmlp, value);
                // Writing the params back is what makes the window apply the changed flag.
                activity.getWindow().setAttributes(wmlp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Returns false when the extra layout-params class, its flag constant or the window's
     * setExtraFlags method cannot be found by reflection.
     */
    private static boolean setMiuiStatusBarDarkIcon(Window win, boolean dark) {
        boolean result = false;
        if (win != null) {
            Class<? extends Window> clazz = win.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets the
                    // bit, and passing 0 under the same mask clears only that bit.
                    extraFlagField.invoke(win, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(win, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
