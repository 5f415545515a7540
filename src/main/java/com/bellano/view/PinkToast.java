/*
 * Builds a toast whose view is a plain TextView styled from the theme instead of the platform
 * layout. makeText reads the style attributes, dresses the text view, then wraps it in a PinkToast
 * with the given duration; the caller still calls show().
 */
package com.bellano.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronex.utils.R;

/**
 * A toast drawn in the MGJToastStyle: the theme's mgjToastStyle, else MGJToastStyleDefault, gives its background,
 * icon (above the text), text color and size.
 */
public class PinkToast extends Toast {

    private PinkToast(Context context) {
        super(context);
    }

    public static PinkToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }

    public static PinkToast makeText(Context context, CharSequence text, int duration) {
        TextView view = new TextView(context);
        // With a null attribute set, values come only from the theme's mgjToastStyle attribute or,
        // if the theme has none, from the default style resource.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.MGJToastStyle,
                R.attr.mgjToastStyle, R.style.MGJToastStyleDefault);
        view.setBackground(a.getDrawable(R.styleable.MGJToastStyle_android_background));
        view.setTextColor(a.getColor(R.styleable.MGJToastStyle_android_textColor, Color.WHITE));
        // getDimension returns pixels, so the size is set in px; when the style gives no size, the
        // view keeps its current one.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.MGJToastStyle_android_textSize, view.getTextSize()));
        Drawable icon = a.getDrawable(R.styleable.MGJToastStyle_android_icon);
        // The TypedArray must be recycled once read, so the icon is fetched before this.
        a.recycle();
        // The icon goes in the top slot; a null drawable leaves that slot empty.
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        view.setGravity(Gravity.CENTER);
        view.setText(text);

        PinkToast toast = new PinkToast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
