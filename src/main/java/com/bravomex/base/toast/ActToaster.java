/*
 * Builds and shows custom toasts: a dark, centred box with white text and an optional icon on the
 * left. Every public show method funnels into showIconToast, which builds a fresh view and Toast
 * on each call. One shared instance holds a main-looper Handler, which showWithCallback uses to
 * fire its callback after the short toast time.
 */
package com.bravomex.base.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravomex.base.R;

/**
 * Shows the app's toasts: plain text, or text with an icon for errors and successes.
 */
public class ActToaster {
    /**
     * Delay before showWithCallback's callback runs; it is a fixed timer, not a signal from the
     * toast itself.
     */
    private static final int SHORT_DURATION_MS = 2000;
    private static ActToaster instance;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
     * showWithCallback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ActToaster getInstance() {
        if (instance == null) {
            instance = new ActToaster();
        }
        return instance;
    }

    public void actToast(Context context, int resId) {
        // A null context does nothing, since the string cannot be resolved without it.
        if (context != null) {
            actToast(context, context.getString(resId));
        }
    }

    public void actToast(Context context, String msg) {
        showIconToast(context, 0, msg, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String msg) {
        showIconToast(context, 0, msg, Toast.LENGTH_SHORT);
    }

    public void showError(Context context, String msg) {
        showIconToast(context, R.drawable.toast_icon_error, msg, Toast.LENGTH_SHORT);
    }

    public void showSuccess(Context context, String msg) {
        showIconToast(context, R.drawable.toast_icon_success, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows msg, then calls back once the toast is gone.
     */
    public void showWithCallback(Context context, String msg, final ActToastCallback callback) {
        showToast(context, msg);
        if (callback != null) {
            // The callback is posted even when showToast showed nothing, as happens for an empty
            // message.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onToastDismiss();
                }
            }, SHORT_DURATION_MS);
        }
    }

    /**
     * iconRes 0 shows the text alone. An empty message shows nothing.
     */
    public void showIconToast(Context context, int iconRes, String msg, int duration) {
        // A null context, or a null or empty message, returns before anything is built.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // Prefers the application context over the given one; the given context is only the
        // fallback when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = appContext.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        TextView textView = new TextView(appContext);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(msg);
        if (iconRes != 0) {
            // The icon is drawn left of the text at its intrinsic size, separated by 6dp (padding
            // / 2).
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            textView.setCompoundDrawablePadding(padding / 2);
        }
        layout.addView(textView);
        Toast toast = new Toast(appContext);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Any duration other than LENGTH_LONG is shown as LENGTH_SHORT.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
