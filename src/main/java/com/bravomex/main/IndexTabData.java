/*
 * Holds one tab's tag, title and icon resources and target class. It returns the assigned state
 * drawable when there is one; otherwise it loads the icon resource through the shared context on
 * every call.
 */
package com.bravomex.main;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.ixronex.utils.MGSingleInstance;

public class IndexTabData {
    public final String mTag;
    public int titleResId;
    public int iconResId;
    public Class<?> mClazz;
    public StateListDrawable iconDrawable;

    public IndexTabData(String tag, int titleResId, int iconResId, Class<?> clazz) {
        mTag = tag;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        mClazz = clazz;
    }

    public Drawable getIcon() {
        if (iconDrawable == null) {
            return MGSingleInstance.getContext().getResources().getDrawable(iconResId);
        } else {
            return iconDrawable;
        }
    }
}
