package com.brivazo.base.view.vedio;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness (0..255) of the video player: read from the system setting or the window, set on
 * the activity's window only.
 */
public class LightnessController {

    public static int getLightness(Activity activity) {
        float windowValue = activity.getWindow().getAttributes().screenBrightness;
        if (windowValue >= 0) {
            return (int) (windowValue * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setLightness(Activity activity, int lightness) {
        int value = Math.max(1, Math.min(255, lightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
