/*
 * Keeps one overlay text view per process that lists the most recent lines, at most thirty.
 * instance() must run before addText(), since addText reads the static instance without creating
 * it. show() and hide() add and remove the overlay window, and mShowing stops it being added or
 * removed twice. Every change to mLines runs on the main thread through the main handler, so the
 * list needs no lock.
 */
package com.bellano.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixronex.utils.MGSingleInstance;

import java.util.LinkedList;

/**
 * A floating window over every screen that shows the latest log lines (MGDebug sends them); for development.
 */
public class StatusFloat {
    private static final int MAX_LINES = 30;
    private static StatusFloat sInstance;

    private final WindowManager mWindowManager;
    private final TextView mTextView;
    private final LinkedList<String> mLines = new LinkedList<>();
    private boolean mShowing;

    private StatusFloat(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTextView = new TextView(context);
        mTextView.setTextSize(10);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setBackgroundColor(0x99000000);
    }

    public static synchronized StatusFloat instance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the singleton does not hold an activity alive.
            sInstance = new StatusFloat(context.getApplicationContext());
        }
        return sInstance;
    }

    public void show() {
        if (!mShowing) {
            // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            // Not focusable and not touchable, so keys and touches pass through to the screens
            // below.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP;
            mWindowManager.addView(mTextView, lp);
            mShowing = true;
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mTextView);
            mShowing = false;
        }
    }

    /**
     * Adds a line, from any thread; the oldest lines go past MAX_LINES. Lines sent before instance() are dropped.
     */
    public static void addText(final String text) {
        // Read into a local once, so the posted runnable uses the instance seen at call time.
        final StatusFloat statusFloat = sInstance;
        if (statusFloat == null) {
            return;
        }
        MGSingleInstance.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                statusFloat.mLines.add(text);
                // Adding the 31st line drops the oldest, leaving 30.
                if (statusFloat.mLines.size() > MAX_LINES) {
                    statusFloat.mLines.removeFirst();
                }
                statusFloat.mTextView.setText(TextUtils.join("\n", statusFloat.mLines));
            }
        });
    }
}
