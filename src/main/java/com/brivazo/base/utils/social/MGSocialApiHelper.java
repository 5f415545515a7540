/*
 * Shows at most one share popup at a time. Every toShare overload builds a new
 * MGNoteSharePopWindow only when no popup is showing, and ignores the call otherwise. After that,
 * init makes the popup focusable and dismissable by outside touches, then adds a full-screen
 * backdrop view to the activity once and reuses it. The backdrop is filled with a darkened blur of
 * root when the blur succeeds, or a flat dark tint when it does not, and then the popup is shown
 * centered on root. dismissAll closes the current popup if it is showing.
 */
package com.brivazo.base.utils.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonSyntaxException;
import com.brivazo.utils.MGVegetaGlass;
import com.brivazo.utils.blur.BlurEffectMaker;

public class MGSocialApiHelper {
    /**
     * Holds the most recent popup, which the isShowing checks use to block overlapping shares.
     */
    MGNoteSharePopWindow sharePopWindow;
    View mBackgroundView;

    public void toShare(Activity context, int iconId, String platform,
                        String detail, String imageUrl, View root, int[] location) {
        // Delegates to the longer overload with empty desc and content.
        toShare(context, iconId, platform, "", "", detail, imageUrl, root, location);
    }

    public void toShare(Activity context, int iconId, String platform,
                        String desc, String content, String detail, String imageUrl, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, iconId, platform, desc, content, detail,
                    imageUrl, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, ShareUserData datas, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, datas, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, ShareGoodsData datas, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, datas, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, ShareDetailData datas, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, datas, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, ShareShopData datas, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, datas, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, String uid, int gender, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            // If the constructor throws, the field keeps its previous popup, nothing is shown
            // and a warning is logged.
            try {
                sharePopWindow = new MGNoteSharePopWindow(context, uid, gender, location);
                init(context, root);
            } catch (JsonSyntaxException e) {
                Log.w("MGSocialApiHelper", "Could not parse share user data", e);
            }
        }
    }

    public void toShare(Activity context, Bitmap bitmap, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, 91, bitmap, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, String title, String detail, String imageUrl, String url, View root, int[] location) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            // The constructor receives url before imageUrl, the reverse of this method's parameter
            // order.
            sharePopWindow = new MGNoteSharePopWindow(context, title, detail, url, imageUrl, location);
            init(context, root);
        }
    }

    public void toShare(Activity context, String title, String detail, String imageUrl, String url, View root, int[] location, int from) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, title, detail, url, imageUrl, location);
            // from is set before init, so it is already in place when the popup is shown.
            sharePopWindow.setFrom(from);
            init(context, root);
        }
    }


    public void dismissAll() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }

    }

    public void toShare(Activity context, int iconId, String platform,
                        String detail, String imageUrl, View root, int[] location, PopupWindow.OnDismissListener listener) {
        if (sharePopWindow == null || !sharePopWindow.isShowing()) {
            sharePopWindow = new MGNoteSharePopWindow(context, iconId, platform, detail, imageUrl, location);
            // The dismiss listener is attached before init shows the popup.
            sharePopWindow.setOnDismissListener(listener);
            init(context, root);
        }
    }


    /**
     * Each successful toShare logs a tracking event here before the popup is shown.
     */
    private void init(Activity context, View root) {
        MGVegetaGlass.instance().event("0x03000004");
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
        // The backdrop view is created and added to the content of the first activity passed in,
        // and later calls reuse that same view.
        if (mBackgroundView == null) {
            mBackgroundView = new View(context);
            context.addContentView(mBackgroundView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        sharePopWindow.setShadowView(mBackgroundView);
        Bitmap blurBitmap = null;
        // The blur uses root's measured size. Any exception is swallowed and leaves blurBitmap
        // null, which selects the flat-tint fallback below.
        try {
            blurBitmap = BlurEffectMaker.makeBlur(root, root.getMeasuredWidth(), root.getMeasuredHeight(),
                    0, 0, 4, 20);
        } catch (Exception e) {

        }
        if (blurBitmap != null) {
            Canvas canvas = new Canvas(blurBitmap);
            // The same semi-transparent black is drawn over the blur or used alone, so both paths
            // darken the screen to the same degree.
            canvas.drawColor(Color.parseColor("#5f000000"));
            canvas.save();
            mBackgroundView.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
        } else {
            mBackgroundView.setBackgroundColor(Color.parseColor("#5f000000"));
        }

        sharePopWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }
}
